/*
 * Schedules the default-waterfalls request task only when the app is not disabled and the
 * manager's waterfall cache is still empty.
 */
package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.core.getAppStatus
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestOptions

internal class ScheduleWaterfallFetch(private val manager: WaterfallManager) : () -> Unit {

    override fun invoke() {
        val appStatus = manager.tapsellConfig.getAppStatus()
        if (appStatus.isDisabled() || manager.waterfalls.isNotEmpty()) {
            return
        }
        manager.taskScheduler.scheduleTask(DefaultWaterfallsRequestOptions.instance)
    }

}
