/*
 * Keeps per-request state in maps keyed by request id. requestAd seeds a waterfall of idle network
 * states and the request's static info, and buildResult later turns that state into a
 * RequestResult. A request counts as filled only when fillInfos holds a non-null entry for its id.
 * Otherwise its latency is summed from the per-network responses and errors are collected from the
 * loaded networks. Relays for fills, errors and completions are exposed publicly.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.internal.AdNetworkRegistry
import ir.tapsell.mediation.utils.ConnectionType

class RequestManager {
    val staticInfos = mutableMapOf<String, RequestStaticInfo>()
    val waterfalls = mutableMapOf<String, Waterfall2>()
    val statuses = mutableMapOf<String, AdNetwork.Name?>()
    val fillInfos = mutableMapOf<String, AdFillInfo?>()

    /**
     * Starts at -1 ms, and filled results report it unchanged, so a fill recorded before any
     * latency is set carries -1.
     */
    var latency: Time = millis(-1)

    val requestRelay = PublishRelay<AdFillInfo>()
    val errorRelay = PublishRelay<RequestResult>()
    val completionRelay = PublishRelay<RefillInfo>()

    fun buildResult(id: String, staticInfo: RequestStaticInfo, waterfall: Waterfall2): RequestResult {
        val waterfallResult = arrayListOf<AdNetworkFillResponse>()
        // Responses keep waterfall order, one for each network state, whatever that state is.
        waterfall.states.forEach {
            waterfallResult.add(it.state.fillResponse(it.name))
        }
        val info = fillInfos[id]
        if (info != null) {
            return RequestResult(
                    staticInfo,
                    filled = true,
                    filledNetwork = info.adNetwork,
                    filledSubNetwork = info.subNetwork,
                    responseLatency = latency,
                    waterfallResult = waterfallResult,
                    adNetworkErrors = mapOf())
        } else {
            // Null latencies count as zero; for example, 120 ms, null and 300 ms sum to 420 ms.
            val duration = waterfallResult.sumOf { it.latency?.toMillis() ?: 0L }
            val errors = buildMap<AdNetwork.Name, String> {
                // Only networks that are both loaded in the registry and present in this
                // waterfall, and whose state yields a reason, get an entry; the list built by map
                // is discarded.
                AdNetworkRegistry.loadedNetworks.map { adNetworkName ->
                    waterfall.stateFor(adNetworkName)?.let {
                        StateUtils.getReason(it.state)?.let { subnetworkId ->
                            put(adNetworkName, subnetworkId)
                        }
                    }
                }
            }

            return RequestResult(
                    staticInfo,
                    filled = false,
                    filledNetwork = null,
                    filledSubNetwork = null,
                    responseLatency = millis(duration),
                    waterfallResult = waterfallResult,
                    adNetworkErrors = errors)
        }

    }

    fun requestAd(id: String, zoneId: String, adType: AdType, waterfallId: String, names: List<AdNetwork.Name>, connectionType: ConnectionType, sdkConfigId: String) {
        // The order of names becomes the waterfall order; calling again with the same id replaces
        // the earlier waterfall and info.
        val states = ArrayList<AdNetworkState>(names.map { AdNetworkState(it) })
        waterfalls[id] = Waterfall2(states)
        staticInfos[id] = RequestStaticInfo(id, zoneId, adType, waterfallId, connectionType, sdkConfigId)
    }


}
