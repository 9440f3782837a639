/*
 * Keeps per-message failure counts for notification build steps and validation errors in a
 * persisted map, and decides when a step has reached its attempt limit. Each record method reads
 * the current stat, raises one counter and writes the whole stat back. NotificationStatusReporter
 * later reads these counts and clears the entry.
 */
package ir.dorravo.notification.stats

import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.PersistedMap
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.push.NotificationErrorStat
import ir.dorravo.notification.stepKey
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.days

internal class NotificationErrorHandler(
    private val notificationConfig: TapsellStorage,
    moshi: TapsellMoshi,
) {
    companion object {
        private val retention: Time = days(3L)
    }

    val errorStats: PersistedMap<NotificationErrorStat> = notificationConfig.createStoredMap(
        "notif_error_stats",
        NotificationErrorStat::class.java,
        NotificationErrorStat.Adapter(moshi.moshi),
        retention
    )

    fun getErrorStat(message: NotificationMessage): NotificationErrorStat {
        return errorStats.get(message.messageId) ?: NotificationErrorStat()
    }

    /**
     * The limit comes from a stored per-step setting, or else from the step's ordinal. For
     * example, ordinal 10 with nothing stored gives 6, so this returns true from the sixth
     * recorded failure on. A stored 0 makes the step count as exceeded at once, even for an
     * unknown message id.
     */
    fun hasExceededAttempts(messageId: String, step: NotificationStep): Boolean {
        // A negative stored value means no configured limit, so the per-step default applies
        val maxAttempts = notificationConfig
            .storedInt("notif_build_step_max_attempts_${step.stepKey}", -1)
            .get().takeIf { it >= 0 } ?: when (step.ordinal) {
            1, 22 -> 3
            10 -> 6
            4, 14, 18 -> 4
            5, 6 -> 5
            else -> 2
        }
        val attempts = errorStats.get(messageId)?.stepFailures?.get(step) ?: 0
        return attempts >= maxAttempts
    }

    fun recordStepFailure(message: NotificationMessage, reason: NotificationStep) {
        val stat = getErrorStat(message)
        val stepFail = stat.stepFailures[reason] ?: 0
        stat.stepFailures[reason] = stepFail + 1
        // The write-back is required because, for a first failure, getErrorStat returns a fresh
        // object that is not yet in the map.
        errorStats.put(message.messageId, stat)
    }

    fun recordValidationError(message: NotificationMessage, error: NotificationValidationError) {
        val stat = getErrorStat(message)
        val failed = stat.validationErrors[error] ?: 0
        stat.validationErrors[error] = failed + 1
        errorStats.put(message.messageId, stat)
    }

}
