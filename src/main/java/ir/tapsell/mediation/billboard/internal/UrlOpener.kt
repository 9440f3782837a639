/*
 * Launches an ACTION_VIEW intent for a url, logging instead of throwing when no installed app can
 * handle it.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Opens a url with whichever app handles it.
 */
internal object UrlOpener {
    fun open(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            // Needed because the context may not be an Activity, and starting an activity from
            // such a context without this flag fails.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Tlog.error(LogTags.billboardTag, "No application was found to open the url.", e, "Url" to url)
        }
    }
}
