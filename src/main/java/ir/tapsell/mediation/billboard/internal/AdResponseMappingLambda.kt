/*
 * Maps one ad response to a loaded ad and forwards it to the callback; it repeats the list
 * mapper's request-to-type mapping for the single-ad case.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

internal class AdResponseMappingLambda(
    private val callback: (LoadedAd) -> Unit,
    private val repository: BillboardRepository,
    private val request: AdRequest
) : (AdResponseModel) -> Unit {

    override fun invoke(response: AdResponseModel) {
        // The when is used as a value, so each request subtype needs a branch here and in the list
        // mapper.
        val type = when (request) {
            is AdRequest.Banner -> ir.tapsell.mediation.ad.AdType.BANNER
            is AdRequest.Interstitial -> ir.tapsell.mediation.ad.AdType.INTERSTITIAL
            is AdRequest.Native -> ir.tapsell.mediation.ad.AdType.NATIVE
            is AdRequest.PreRoll -> ir.tapsell.mediation.ad.AdType.PRE_ROLL
            is AdRequest.Rewarded -> ir.tapsell.mediation.ad.AdType.REWARDED
        }
        callback(repository.adResolver.createLoadedAd(response, type))
    }
}
