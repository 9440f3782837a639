/*
 * When invoked, schedules the session-end detector task after the endSessionTriggerTime read from
 * config, with five seconds as the default.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.utils.common.seconds

class SessionStartHandler(private val sessionProvider: SessionProvider) : (Boolean) -> Unit {
    override fun invoke(isColdStart: Boolean) {
        sessionProvider.taskScheduler.scheduleTask(
            SessionEndDetectorOptions.instance, triggerTime = sessionProvider.tapsellConfig.getTime("endSessionTriggerTime", seconds(5))
        )
    }
}
