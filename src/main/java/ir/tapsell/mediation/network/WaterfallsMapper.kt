/*
 * Converts a map of waterfall responses into Waterfall objects under the same keys, with each key
 * used as the waterfall's zone id. onResult is then called once with the whole converted map.
 */
package ir.tapsell.mediation.network

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallsMapper(
    private val onResult: (Map<String, Waterfall>) -> Unit,
    private val owner: NetworkManager,
) : (Map<String, WaterfallResponse>) -> Unit {
    override fun invoke(response: Map<String, WaterfallResponse>) {
        onResult(
            response.mapValues {
                Waterfall(
                    it.value.waterfallId,
                    it.key,
                    it.value.adType,
                    NetworkManager.toAdNetworkAdConfigs(
                        owner,
                        it.value.waterfall
                    )
                )
            }
        )
    }
}
