/*
 * A push payload is parsed into a NotificationMessage and must have a non-blank title or content.
 * It is then built in steps, each guarded by NotificationErrorHandler. A step over its attempt
 * limit is skipped, a step with an invalid web url records a validation error and is skipped, and
 * a step that throws is recorded and marked failed. Without failures, the notification is posted
 * under the hash of the message id. The publish is then tracked, any downloaded sound is played,
 * and PUBLISHED is reported.
 */
package ir.dorravo.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.stats.NotificationErrorHandler
import ir.dorravo.notification.stats.NotificationInteractionTracker
import ir.dorravo.notification.stats.NotificationSoundPlayer
import ir.dorravo.notification.stats.NotificationStatus
import ir.dorravo.notification.stats.NotificationStatusReporter
import ir.dorravo.notification.stats.NotificationStep
import ir.dorravo.notification.stats.NotificationValidationError
import ir.dorravo.notification.ui.NotificationActionActivity
import ir.dorravo.notification.utils.FileDownloader
import ir.dorravo.notification.utils.IconHelper
import ir.dorravo.notification.utils.applyShortcutBadge
import ir.dorravo.notification.utils.getNotificationButtonIds
import ir.dorravo.notification.utils.isValidWebUrl
import ir.dorravo.notification.utils.rx.justDo
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.seconds

/**
 * Turns a received push into a published notification. Each build step that fails is counted
 * against the message and the whole build is tried again after a delay, leaving out the steps
 * that have used up their attempts; the outcome is reported once the notification is published
 * or given up.
 */
internal class NotificationPublisher(
    private val context: Context,
    private val config: CoreConfig,
    private val moshi: TapsellMoshi,
    private val fileDownloader: FileDownloader,
    private val errorHandler: NotificationErrorHandler,
    private val statusReporter: NotificationStatusReporter,
    private val interactionTracker: NotificationInteractionTracker,
) {
    /**
     * The !! makes construction throw if the service lookup returns null; the manager is fetched
     * once per publisher.
     */
    private val notificationManager = context.getSystemService(NotificationManager::class.java)!!

    /**
     * Reads the notification message a push carried and publishes it.
     */
    fun onMessageReceived(json: String) {
        // Parse errors are logged with the raw payload and swallowed, so a malformed push produces
        // no status report at all.
        val message = try {
            moshi.adapter(NotificationMessage::class.java).fromJson(json)
        } catch (e: Exception) {
            Tlog.error(Tag("Notification"), "Unable to parse notification message", e, "Payload" to json)
            null
        }
        message?.let { publish(it) }
    }

    fun publish(message: NotificationMessage) {
        // When both are blank there is nothing to show. For example, title " " with null content
        // fails, while an empty title with content "Hi" goes on.
        if (message.title.isNullOrBlank() && message.content.isNullOrBlank()) {
            errorHandler.recordValidationError(message, NotificationValidationError.EMPTY_CONTENT)
            statusReporter.reportStatus(message, NotificationStatus.VALIDATION_FAILED)
            return
        }
        // Channels exist only from API 26; creating the same channel id on each publish does not
        // add a second channel.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
            )
            Notification.Builder(context, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }
        // These start fresh on each attempt; a retry calls publish again and builds a new list,
        // builder and soundPath.
        val failedSteps = mutableListOf<NotificationStep>()
        var soundPath: String? = null

        // An exhausted step returns before its url is checked. An invalid url is recorded but not
        // added to failedSteps, so it never causes a retry.
        fun step(step: NotificationStep, url: String? = null, block: () -> Unit) {
            if (errorHandler.hasExceededAttempts(message.messageId, step)) return
            if (url != null && !isValidWebUrl(url)) {
                errorHandler.recordValidationError(message, NotificationValidationError.INVALID_URL)
                return
            }
            try {
                block()
            } catch (e: Exception) {
                Tlog.warn(Tag("Notification"), "Notification build step ${step.name} failed", e, "Message Id" to message.messageId)
                // Each recorded failure counts against this message and step; once the limit is
                // reached, hasExceededAttempts makes later attempts skip the step.
                errorHandler.recordStepFailure(message, step)
                failedSteps += step
            }
        }

        // Content runs first, so a later BigPictureStyle from the image step replaces the
        // BigTextStyle set here.
        step(NotificationStep.CONTENT) {
            builder.setContentTitle(message.title).setContentText(message.content).setAutoCancel(true)
            message.summary?.let { builder.setSubText(it) }
            // A big style is added only when a big title or big content exists. Each falls back to
            // the plain one, e.g. bigContent alone keeps the normal title.
            if (message.bigTitle != null || message.bigContent != null) {
                builder.setStyle(
                    Notification.BigTextStyle()
                        .setBigContentTitle(message.bigTitle ?: message.title)
                        .bigText(message.bigContent ?: message.content)
                )
            }
        }
        // The delete intent's request code is the message id's hash, the same number used as the
        // notification id; with FLAG_UPDATE_CURRENT, a later message with that id updates its
        // extras.
        step(NotificationStep.ACTION) {
            builder.setContentIntent(actionIntent(message, null))
            builder.setDeleteIntent(
                PendingIntent.getBroadcast(
                    context, message.messageId.hashCode(),
                    Intent(context, NotificationDismissReceiver::class.java).putExtra(EXTRA_MESSAGE_ID, message.messageId),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        step(NotificationStep.BUTTONS) {
            val ids = getNotificationButtonIds(message.buttons)
            // withIndex keeps each button's original position, so after sorting by order its id is
            // still looked up at that position in ids.
            message.buttons.withIndex().sortedBy { it.value.order }.forEach { (index, button) ->
                @Suppress("DEPRECATION")
                builder.addAction(
                    Notification.Action.Builder(
                        IconHelper.getIconResourceByMaterialName(context, button.icon),
                        button.text,
                        actionIntent(message, ids[index])
                    ).build()
                )
            }
        }
        step(NotificationStep.SMALL_ICON) {
            // The chain falls back from the named icon to the app icon, then to the platform
            // default, whenever a value is not positive. For example, a lookup result of 0 moves
            // on to the app icon.
            val icon = IconHelper.getIconResourceByMaterialName(context, message.smallIcon)
                .takeIf { it > 0 } ?: context.applicationInfo.icon.takeIf { it > 0 }
                ?: android.R.drawable.sym_def_app_icon
            builder.setSmallIcon(icon)
        }
        // Url steps run only when the message carries that url; step checks the url before any
        // download starts.
        message.iconUrl?.let { url ->
            step(NotificationStep.ICON, url) { builder.setLargeIcon(fileDownloader.getImage(url)) }
        }
        message.imageUrl?.let { url ->
            step(NotificationStep.IMAGE, url) {
                val style = Notification.BigPictureStyle().bigPicture(fileDownloader.getImage(url))
                message.bigTitle?.let { style.setBigContentTitle(it) }
                // BIG_ICON is a nested step: if it throws, the image step still sets its style,
                // but the failure still lands in failedSteps and forces a retry.
                message.bigIconUrl?.let { bigIconUrl ->
                    step(NotificationStep.BIG_ICON, bigIconUrl) { style.bigLargeIcon(fileDownloader.getImage(bigIconUrl)) }
                }
                builder.setStyle(style)
            }
        }
        message.soundUrl?.let { url ->
            step(NotificationStep.SOUND, url) {
                // A null result is turned into an exception so that the SOUND step counts as
                // failed and is retried.
                soundPath = fileDownloader.getSound(url)
                    ?: throw FileDownloader.FileDownloaderException("Failed to retrieve saved sound")
            }
        }
        message.badgeCount?.let { badge ->
            step(NotificationStep.BADGE) { applyShortcutBadge(context, badge) }
        }

        // Any failure blocks showing the notification. It appears once every remaining step
        // succeeds or has used up its attempts, with exhausted steps left out.
        if (failedSteps.isNotEmpty()) {
            // The same message is passed back, so on retry all steps run again, including those
            // that already succeeded.
            cpuExecutor(config.getTime("notificationBuildRetryDelay", seconds(30))) { publish(message) }
            return
        }
        try {
            // Using the hash as the id means publishing the same message id again replaces the
            // notification instead of adding another.
            notificationManager.notify(message.messageId.hashCode(), builder.build())
        } catch (e: Exception) {
            Tlog.error(Tag("Notification"), "Publishing notification failed", e, "Message Id" to message.messageId)
            statusReporter.reportStatus(message, NotificationStatus.FAILED)
            return
        }
        // Tracking, sound and PUBLISHED happen only after notify succeeds; a notify failure
        // reports FAILED and returns before them.
        interactionTracker.onNotificationPublished(message)
        soundPath?.let {
            // The player is given the configured notificationMaxSoundDuration, ten seconds by
            // default.
            NotificationSoundPlayer(it, config.getTime("notificationMaxSoundDuration", seconds(10)))
                .prepare()
                .justDo("Notification") {}
        }
        statusReporter.reportStatus(message, NotificationStatus.PUBLISHED)
    }

    private fun actionIntent(message: NotificationMessage, buttonId: String?): PendingIntent {
        val intent = Intent(context, NotificationActionActivity::class.java)
            .putExtra(EXTRA_MESSAGE_ID, message.messageId)
            .putExtra(EXTRA_BUTTON_ID, buttonId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The request code hashes the message id and button id together, e.g. "m1/null" for the
        // body and "m1/b2" for a button. Each therefore gets its own PendingIntent instead of
        // FLAG_UPDATE_CURRENT overwriting one shared intent.
        return PendingIntent.getActivity(
            context, "${message.messageId}/$buttonId".hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        /**
         * This is the key in the push data map that MetrixNotification.onMessageReceived looks
         * for; pushes without it are left to the app.
         */
        const val PAYLOAD_KEY = "notification"
        const val EXTRA_MESSAGE_ID = "message_id"
        const val EXTRA_BUTTON_ID = "button_id"
        private const val CHANNEL_ID = "dorravo_notifications"
    }
}
