/*
 * Base for one ad network's request that receives fill callbacks for a set of request ids and
 * applies them to the shared waterfall state. Construction copies the ids into pendingIds and
 * schedules a timeout action. Both callbacks ignore ids listed in finishedIds. Failures go to the
 * subclass through handleFailure. Successes look up the waterfall entry for the current network
 * and, depending on its state, publish to requestRelay, completionRelay or errorRelay on
 * requestStateHolder's holder. The id is then removed from pendingIds.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.state.FailedState
import ir.tapsell.mediation.ad.request.state.FilledState
import ir.tapsell.mediation.ad.request.state.IdleState
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.request.state.LateFilledState
import ir.tapsell.mediation.ad.request.state.PendingState
import ir.tapsell.mediation.ad.request.state.RefillInfo
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

/**
 * Implements AdNetworkRequestListener so one instance can serve every id in the list, each with
 * its own waterfall in the shared holder.
 */
internal abstract class AbstractAdNetworkRequest(
    ids: List<String>,
    timeout: Time
) : AdNetworkRequestListener {

    /**
     * Copied into a mutable list so callbacks can remove ids without changing the caller's list.
     */
    val pendingIds: MutableList<String> = ids.toMutableList()
    val finishedIds: ArrayList<String> = ArrayList()

    init {
        // Schedules TimeoutRequestAction with this request once the timeout has elapsed.
        cpuExecutor(timeout, TimeoutRequestAction(this))
    }

    final override fun onFailure(
        id: String,
        errorMessage: String,
        subNetworksResponse: List<AdNetworkFillResponse>
    ) {
        // Returning here leaves the id in pendingIds and skips handleFailure.
        if (finishedIds.contains(id)) return
        // handleFailure runs while the id is still in pendingIds; removal follows it. If
        // handleFailure throws, the id stays pending.
        handleFailure(id, errorMessage, subNetworksResponse)
        pendingIds.remove(id)
    }

    final override fun onSuccess(id: String, subNetworksResponse: List<AdNetworkFillResponse>) {
        if (finishedIds.contains(id)) return
        // Success is handled with the state of the activity-bound request
        val adNetworkRequest = this as ActivityAdNetworkRequest
        // The cast reaches adRequestManager, requestState and config. Only
        // ActivityAdNetworkRequest's fields are read, so success handling is shared by that
        // subclass.
        val stateHolder = adNetworkRequest.adRequestManager.requestStateHolder
        val currentAdNetwork = adNetworkRequest.requestState.name
        val options = adNetworkRequest.config.options
        val requestManager = stateHolder.requestStateHolder
        // If there is no waterfall or no entry for this network, no relay fires and only the id is
        // removed.
        val waterfall = requestManager.waterfalls[id]
        if (waterfall != null) {
            val waterfallAdNetworkState = waterfall.stateFor(currentAdNetwork)
            if (waterfallAdNetworkState != null) {
                // Idle and LateFilled entries should not receive a success, so they are only
                // logged. A Failed entry is logged as a warning and left Failed.
                when (val state = waterfallAdNetworkState.state) {
                    is IdleState, is LateFilledState -> {
                        Tlog.error(
                            LogTag.T_MEDIATOR,
                            LogTag.T_REQUEST,
                            "Request success was triggered for an adNetwork with an invalid status",
                            "Id" to id,
                            "AdNetwork" to currentAdNetwork,
                            "State" to state::class.simpleName
                        )
                    }

                    is FailedState -> {
                        Tlog.warn(
                            LogTag.T_MEDIATOR,
                            LogTag.T_REQUEST,
                            "Request success was triggered for an adNetwork with 'FAILED' status",
                            "Id" to id,
                            "AdNetwork" to currentAdNetwork
                        )
                    }

                    is FilledState -> {
                        // A success for an entry that is already Filled is sent to completionRelay
                        // as RefillInfo, flagged true to mark it as a success, with the first
                        // FILLED sub-network's name, or null if none.
                        val requestInfo = requestManager.staticInfos[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")
                        requestManager.completionRelay.accept(
                            RefillInfo(
                                id,
                                requestInfo.zoneId,
                                currentAdNetwork,
                                subNetworksResponse.find { it.status == AdNetworkFillStatus.FILLED }?.name,
                                true,
                                subNetworksResponse,
                                requestInfo.connectionType
                            )
                        )
                    }

                    is PendingState -> {
                        val requestInfo = requestManager.staticInfos[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")
                        // The first success on a waterfall fills it. After exhausted is set, other
                        // networks still pending on the same waterfall take the else branch.
                        if (!waterfall.exhausted) {
                            val waterfallAdNetworkPendingState =
                                waterfallAdNetworkState.state as? PendingState
                                    ?: throw InvalidRequestStateError("Invalid ${waterfallAdNetworkState.state} state was found in request waterfall. Expected: PENDING")
                            // Elapsed time since the network went pending. For example, a start
                            // time of T and a current time of T+450 give a fillTime of 450.
                            val fillTime = now() - waterfallAdNetworkPendingState.startTime
                            waterfallAdNetworkState.state = FilledState(fillTime, subNetworksResponse)
                            waterfall.exhausted = true
                            // Latency is measured from the waterfall's start, not from this
                            // network's start. It can therefore be larger than fillTime.
                            requestManager.latency = now() - waterfall.startTime
                            val event = AdFillInfo(
                                id,
                                requestInfo.zoneId,
                                requestInfo.waterfallId,
                                requestInfo.type,
                                currentAdNetwork,
                                subNetworksResponse.find { it.status == AdNetworkFillStatus.FILLED }?.name,
                                fillTime,
                                requestInfo.connectionType,
                                options
                            )
                            // The same AdFillInfo is published on requestRelay and kept in
                            // fillInfos under the id for later lookup.
                            requestManager.requestRelay.accept(event)
                            requestManager.fillInfos[id] = event
                        } else {
                            // This is a late success after another network already filled. The
                            // late fill is recorded as LateFilledState with its own elapsed time,
                            // and nothing is published.
                            val requestAdNetworkState = waterfallAdNetworkState.state
                            if (requestAdNetworkState is PendingState) {
                                val fillTime = now() - requestAdNetworkState.startTime
                                waterfallAdNetworkState.state =
                                    LateFilledState(fillTime, subNetworksResponse)
                            }
                        }
                        // Once the waterfall reports finished, the result built from it is emitted
                        // on errorRelay. This runs on both the fill path and the late-fill path.
                        if (waterfall.isFinished()) {
                            requestManager.errorRelay.accept(
                                requestManager.buildResult(
                                    id,
                                    requestInfo,
                                    waterfall
                                )
                            )
                        }
                    }
                }
            }
        }
        // The id is removed even when nothing matched. A thrown InvalidRequestStateError above
        // skips the removal.
        pendingIds.remove(id)
    }

    /**
     * Called by onFailure for ids not in finishedIds, before the id leaves pendingIds.
     */
    abstract fun handleFailure(
        id: String,
        errorMessage: String,
        subNetworksResponse: List<AdNetworkFillResponse>
    )
}
