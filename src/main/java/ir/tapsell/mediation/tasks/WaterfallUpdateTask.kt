/*
 * Requests a fresh waterfall for one zone, identified by ids passed in the work input data.
 * zone_id and request_id are required, and their absence throws; request_params is optional and is
 * parsed into developer parameters. The request also carries the connection type, operator name,
 * privacy consent values and app installation status. The response is mapped per zone by
 * ZoneWaterfallMapper into WaterfallFetchSuccess, failures go to WaterfallFetchFailure, and both
 * receive result.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.ad.waterfall.WaterfallFetchFailure
import ir.tapsell.mediation.ad.waterfall.WaterfallFetchSuccess
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.network.ZoneWaterfallMapper
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.WaterfallRequest

class WaterfallUpdateTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("WaterfallUpdate", context, workerParameters) {

    override fun perform(result: TaskResult) {
        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in waterfall update task")

        val nativeZoneId = inputData.getString("zone_id")
            ?: throw TapsellException("No zoneId was provided for waterfall update task")
        val requestId = inputData.getString("request_id")
            ?: throw TapsellException("No requestId was provided for waterfall update task")
        val requestParams = inputData.getString("request_params")
        val waterfallManager = mediatorComponent.waterfallProvider()
        // request_params holds key=value pairs joined by commas: "a=1,b=2" becomes {a=1, b=2}, the
        // literal "{}" becomes an empty map, and a missing value leaves params null. A repeated
        // key keeps its last value, and any text after a second "=" in a pair is dropped.
        val params = requestParams?.let { rawParams ->
            try {
                if (rawParams == "{}")
                    emptyMap()
                else
                    rawParams.split(",").associate {
                        val splits = it.split("=")
                        // A pair without "=", including an empty string, makes splits[1] throw,
                        // and the catch turns that into a TapsellException.
                        splits[0] to splits[1]
                    }
            } catch (e: Exception) {
                throw TapsellException("Invalid request params for $rawParams: ${e.localizedMessage}")
            }
        }

        with(waterfallManager.networkCourier) {
            callBy(
                api.requestWaterfall(
                    mediationID = TapsellInternals.mediationApplicationId,
                    requestId = requestId,
                    waterfallId = nativeZoneId,
                    waterfallRequest = WaterfallRequest(
                        networkInfoHelper.getConnectionType().name,
                        try {
                            // Any failure while reading the operator name is sent as null rather
                            // than stopping the request.
                            simInfoHelper.connectivityLazy.value?.networkOperatorName
                        } catch (e: Throwable) {
                            null
                        },
                        privacySettings = PrivacySettings(
                            PrivacySettingsProvider.userConsentStatus,
                            PrivacySettingsProvider.sdkConsentStatus,
                            PrivacySettingsProvider.installationSource
                        ),
                        extraParams = ExtraParams(packageParams = appsInstallationStatus, developerParams = params)
                    ),
                ),
                ZoneWaterfallMapper(WaterfallFetchSuccess(nativeZoneId, waterfallManager, result), nativeZoneId, this),
                WaterfallFetchFailure(nativeZoneId, result)
            )
        }
    }
}
