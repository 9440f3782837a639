/*
 * An activity-bound request for one ad network that records failure callbacks into the waterfall
 * and then may start another network request for the same slot. A pending entry becomes Failed
 * with its elapsed time, and the waterfall result is emitted once the waterfall is finished. A
 * failure on an already Filled entry is reported as RefillInfo flagged false. Its constructor
 * fields are also read by the base class's success handling through a cast.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.request.state.FailedState
import ir.tapsell.mediation.ad.request.state.FilledState
import ir.tapsell.mediation.ad.request.state.IdleState
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.request.state.LateFilledState
import ir.tapsell.mediation.ad.request.state.PendingNetworkRequest
import ir.tapsell.mediation.ad.request.state.PendingState
import ir.tapsell.mediation.ad.request.state.RefillInfo
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

/**
 * adRequestManager holds the shared requestStateHolder and can start network requests.
 * requestState supplies the network name, and adNetworkSlot and activity are reused when
 * requesting again.
 */
internal class ActivityAdNetworkRequest(
    val adRequestManager: AdRequestManager,
    val requestState: PendingNetworkRequest,
    val config: AdNetworkAdConfig,
    val adNetworkSlot: AdRequest,
    val activity: Activity,
    ids: List<String>,
    timeout: Time
) : AbstractAdNetworkRequest(ids, timeout) {

    override fun handleFailure(
        id: String,
        errorMessage: String,
        subNetworksResponse: List<AdNetworkFillResponse>
    ) {
        val stateHolder = adRequestManager.requestStateHolder
        val currentAdNetwork = requestState.name
        val requestManager = stateHolder.requestStateHolder
        // Without a waterfall for the id, the state update is skipped, but the slot check at the
        // end still runs.
        val waterfall = requestManager.waterfalls[id]
        if (waterfall != null) {
            val waterfallAdNetworkState = waterfall.stateFor(currentAdNetwork)
            if (waterfallAdNetworkState != null) {
                // Idle and LateFilled entries are only logged as errors. Failed entries are logged
                // as a warning, and their state is left unchanged.
                when (val state = waterfallAdNetworkState.state) {
                    is IdleState, is LateFilledState -> {
                        Tlog.error(
                            LogTag.T_MEDIATOR,
                            LogTag.T_REQUEST,
                            "Request error was triggered for an adNetwork with an invalid status",
                            "Id" to id,
                            "AdNetwork" to currentAdNetwork,
                            "State" to state::class.simpleName
                        )
                    }

                    is FailedState -> {
                        Tlog.warn(
                            LogTag.T_MEDIATOR,
                            LogTag.T_REQUEST,
                            "Request error was triggered for an adNetwork with 'FAILED' status",
                            "Id" to id,
                            "AdNetwork" to currentAdNetwork
                        )
                    }

                    is PendingState -> {
                        val adNetworkRequestPendingState = waterfallAdNetworkState.state
                        if (adNetworkRequestPendingState is PendingState) {
                            // For example, a pending start of T and a failure at T+300 store
                            // FailedState with a fill time of 300 and the error message.
                            val fillTime = now() - adNetworkRequestPendingState.startTime
                            waterfallAdNetworkState.state =
                                FailedState(errorMessage, fillTime, subNetworksResponse)
                        }
                        // A failure can be the last outstanding network. In that case the built
                        // result is emitted on errorRelay, and a missing staticInfos entry throws.
                        if (waterfall.isFinished()) {
                            requestManager.errorRelay.accept(
                                requestManager.buildResult(
                                    id,
                                    requestManager.staticInfos[id]
                                        ?: throw InvalidRequestStateError("No request info was found for the provided id"),
                                    waterfall
                                )
                            )
                        }
                    }

                    is FilledState -> {
                        val requestInfo = requestManager.staticInfos[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")
                        // The false flag marks a failure on a network that had already filled, in
                        // contrast to true in the base class's success path.
                        requestManager.completionRelay.accept(
                            RefillInfo(
                                id,
                                requestInfo.zoneId,
                                currentAdNetwork,
                                subNetworksResponse.find { it.status == AdNetworkFillStatus.FILLED }?.name,
                                false,
                                subNetworksResponse,
                                requestInfo.connectionType
                            )
                        )
                    }
                }
            }
        }

        // The slot's entry in requestedNetworks takes precedence over its entry in statuses. If
        // both are missing, the value is null and matches no network name.
        val currentAdNetworkSlotState =
            stateHolder.requestedNetworks[adNetworkSlot.id] ?: requestManager.statuses[adNetworkSlot.id]
        // A new request starts only while the slot still points at this network. If the slot maps
        // to a different name, another network has taken over and nothing is started. An exception
        // thrown earlier skips this step.
        if (currentAdNetworkSlotState == currentAdNetwork) {
            adRequestManager.startAdNetworkRequest(adNetworkSlot, activity)
        }
    }
}
