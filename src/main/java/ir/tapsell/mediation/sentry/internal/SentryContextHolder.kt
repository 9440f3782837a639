package ir.tapsell.mediation.sentry.internal

import android.content.Context

/**
 * The app context the event context is read from.
 */
class SentryContextHolder(val context: Context) {
    /**
     * Every event from one app reports the same server name, its package name.
     */
    companion object {
        /**
         * The host an event comes from is the app the SDK runs in, named by its package.
         */
        fun resolveHost(holder: SentryContextHolder): String = holder.context.packageName
    }
}
