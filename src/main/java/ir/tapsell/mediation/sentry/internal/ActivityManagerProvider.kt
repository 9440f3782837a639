/*
 * Supplies the system ActivityManager on each call, looked up through the holder's application
 * context.
 */
package ir.tapsell.mediation.sentry.internal

import android.app.ActivityManager
import android.content.Context

class ActivityManagerProvider(private val holder: SentryContextHolder) : () -> ActivityManager {
    override fun invoke(): ActivityManager =
        holder.context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
}
