/*
 * Asks the server for the default waterfalls and hands the outcome to the waterfall manager. The
 * request carries the connection type, the network operator name and the app installation status.
 * A successful response goes through WaterfallsMapper into DefaultWaterfallsSuccess, and an error
 * goes into DefaultWaterfallsError. perform returns nothing: both handlers receive result, so the
 * task finishes when one of them reports.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.waterfall.DefaultWaterfallsError
import ir.tapsell.mediation.ad.waterfall.DefaultWaterfallsSuccess
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.network.WaterfallsMapper
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.WaterfallRequest

class DefaultWaterfallsRequestTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("DefaultWaterfallsRequest", context, workerParameters) {

    override fun perform(result: TaskResult) {
        // A missing mediator component is thrown as an exception rather than reported through
        // result.
        val waterfallManager = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?.waterfallProvider()
            ?: throw TapsellException("Error trying to retrieve Mediator instance in default waterfalls request task")
        Tlog.trace(LogTag.T_MEDIATOR, LogTag.T_WATERFALL, "Requesting for default waterfall")
        // Inside with, api, the helpers and appsInstallationStatus are resolved on the courier,
        // and the this given to WaterfallsMapper is the courier itself.
        with(waterfallManager.networkCourier) {
            callBy(
                api.requestDefaultWaterfalls(
                    mediationID = TapsellInternals.mediationApplicationId,
                    waterfallRequest = WaterfallRequest(
                        networkInfoHelper.getConnectionType().name,
                        try {
                            // Any error while reading the operator name becomes null, so the
                            // request is still sent without it.
                            simInfoHelper.connectivityLazy.value?.networkOperatorName
                        } catch (e: Throwable) {
                            null
                        },
                        extraParams = ExtraParams(packageParams = appsInstallationStatus)
                    )
                ),
                WaterfallsMapper(DefaultWaterfallsSuccess(waterfallManager, result), this),
                DefaultWaterfallsError(result)
            )
        }
    }
}
