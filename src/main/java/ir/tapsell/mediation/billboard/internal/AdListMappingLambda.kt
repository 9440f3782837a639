/*
 * Maps a batch of ad responses to loaded ads and passes them to the fetch handler in a single
 * call; an empty response list reaches the handler as an empty list.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

internal class AdListMappingLambda(
    private val handler: AdsFetchHandler,
    private val repository: BillboardRepository,
    private val request: AdRequest
) : (List<AdResponseModel>) -> Unit {

    override fun invoke(response: List<AdResponseModel>) {
        // The type comes from the request, not from each response, so every ad in one batch gets
        // the same type.
        val type = when (request) {
            is AdRequest.Banner -> ir.tapsell.mediation.ad.AdType.BANNER
            is AdRequest.Interstitial -> ir.tapsell.mediation.ad.AdType.INTERSTITIAL
            is AdRequest.Native -> ir.tapsell.mediation.ad.AdType.NATIVE
            is AdRequest.PreRoll -> ir.tapsell.mediation.ad.AdType.PRE_ROLL
            is AdRequest.Rewarded -> ir.tapsell.mediation.ad.AdType.REWARDED
        }
        handler(response.map { repository.adResolver.createLoadedAd(it, type) })
    }
}
