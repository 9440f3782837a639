package ir.tapsell.mediation.clock.internal

import android.content.Context
import com.google.android.gms.time.TrustedTime
import com.google.android.gms.time.TrustedTimeClient

/**
 * The trusted time of Google Play services; the client stays null until Play services hands it
 * over, or for good where they are missing.
 */
class SystemClockSource(
    private val context: Context
) {
    @Volatile
    var trustedTimeClient: TrustedTimeClient? = null
        private set

    fun start() {
        // Failure is not listened for, so the client simply stays null; calling start again makes
        // a new request.
        TrustedTime.createClient(context).addOnSuccessListener { trustedTimeClient = it }
    }
}
