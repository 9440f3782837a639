/*
 * Turns one zone's waterfall response into a Waterfall tagged with the zoneId given at
 * construction, and passes it to fetchSuccess.
 */
package ir.tapsell.mediation.network

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class ZoneWaterfallMapper(
    private val fetchSuccess: (Waterfall) -> Unit,
    private val zoneId: String,
    private val owner: NetworkManager
) : (WaterfallResponse) -> Unit {
    override fun invoke(it: WaterfallResponse) {
        fetchSuccess(Waterfall(
            it.waterfallId,
            zoneId,
            it.adType,
            NetworkManager.toAdNetworkAdConfigs(
                owner,
                it.waterfall
            )
        ))
    }


}
