package ir.dorravo.notification.utils

import android.content.Context
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationManagerCompat

import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog

import me.leolin.shortcutbadger.ShortcutBadger

/**
 * Sets the launcher icon badge count. It does nothing on Oreo and above, or when the user has
 * disabled notifications for the app.
 */
fun applyShortcutBadge(context: Context, badge: Int) {
    // The badge is only applied below Android Oreo
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        return

    // Check for notification permission on devices < Oreo
    if (!NotificationManagerCompat.from(context).areNotificationsEnabled())
        return

    // ShortcutBadger may be missing from the runtime class path, so the missing class is logged as
    // a warning and not rethrown.
    try {
        ShortcutBadger.applyCount(context, badge)
    } catch (e: NoClassDefFoundError) {
        // This might be thrown when compiling apps without including ShortcutBadge library
        Tlog.warn(Tag("Notification"), "Failed to set badge. ShortcutBadger not found class path", e)
        Log.w(
            "MetrixNotification", "Failed to set badge to the app launcher icon.\n" +
                    "If you want the badge to be set, please Make sure that ShortcutBadge library is imported.\n" +
                    "Visit https://github.com/leolin310148/ShortcutBadger for more information.\n" +
                    "Otherwise, you can ignore this message."
        )
    }
}
