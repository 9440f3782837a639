/*
 * Holds a TelephonyManager resolved lazily on first access, or null if the lookup yields another
 * type.
 */
package ir.tapsell.mediation.utils

import android.content.Context
import android.telephony.TelephonyManager

class SimInfoHelper(
    private val context: Context,
) {
    val connectivityLazy =
        lazy {
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        }

}
