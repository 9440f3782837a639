/*
 * Each call schedules the parcel-posting task, unless the config's sdkEnabled flag is false (it
 * defaults to true when unset).
 */
package ir.dorravo.messaging

import ir.dorravo.tasks.ParcelPosterTask

internal class ParcelPosterScheduler(private val parcelManager: ParcelManager) : () -> Unit {
    override fun invoke() {
        // Don't schedule if the SDK is disabled
        if (parcelManager.metrixConfig.getBoolean("sdkEnabled", true)) {
            parcelManager.taskScheduler.scheduleTask(ParcelPosterTask.Options)
        }
    }
}
