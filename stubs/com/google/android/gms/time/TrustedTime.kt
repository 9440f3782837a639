// Stands in for Google Play services' TrustedTime (play-services-time, not served by Maven
// Central). There are no Play services on this machine: the client hands out the machine's own
// clock.
package com.google.android.gms.time

import android.content.Context
import com.google.android.gms.tasks.Task

object TrustedTime {
    @JvmStatic
    fun createClient(context: Context): Task<TrustedTimeClient> = Task(object : TrustedTimeClient {
        // Never null here; the Play services client can give null when it has no time signal.
        override fun computeCurrentUnixEpochMillis(): Long? = System.currentTimeMillis()
    })
}
