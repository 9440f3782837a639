package ir.dorravo.notification.utils

import android.util.Patterns
import ir.dorravo.notification.messages.downstream.NotificationButton

/**
 * One id per button, in order; a button the payload gives no id is known by its position.
 */
fun getNotificationButtonIds(buttons: List<NotificationButton>): List<String> =
    buttons.mapIndexed { index, button -> button.id ?: index.toString() }

/**
 * Null is invalid. The scheme check is needed because the pattern alone also accepts urls without
 * a scheme.
 */
fun isValidWebUrl(url: String?): Boolean =
    url != null && (url.startsWith("http://") || url.startsWith("https://")) &&
            Patterns.WEB_URL.matcher(url).matches()
