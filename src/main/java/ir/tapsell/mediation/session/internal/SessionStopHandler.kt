/*
 * Cancels the pending session-end detector task that SessionStartHandler schedules, whatever value
 * it receives.
 */
package ir.tapsell.mediation.session.internal

class SessionStopHandler(private val sessionProvider: SessionProvider) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        sessionProvider.taskScheduler.cancelTask(SessionEndDetectorOptions.instance)
    }
}
