/*
 * Handles a successful fetch. Each delivered ad settles one queued request as loaded and is stored
 * in the loader's registry, along with the banner size for banner requests. Any requests still
 * counted as remaining are then failed.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import kotlin.jvm.internal.Ref

internal class AdsFetchHandler(
    private val remainingAds: Ref.IntRef,
    private val callbacks: TaskQueue,
    private val loader: AdLoader,
    private val request: AdRequest
) : (List<LoadedAd>) -> Unit {
    override fun invoke(newAds: List<LoadedAd>) {
        for (ad in newAds) {
            val adId = ad.adId
            // When pop returns null the ad is still stored, but no callback fires.
            callbacks.pop()?.let { callbacks.trackLoaded(it, adId) }
            loader.adHolder.sizes.put(adId, ad)
            if (request is AdRequest.Banner) {
                request.bannerSize?.let { loader.adHolder.bannerAdSizeHolder.keys[adId] = it }
            }
            // Counting down per ad leaves only the unmet requests for the loop below. If more ads
            // arrive than were counted, the value goes negative, 1..negative is empty, and nothing
            // fails.
            remainingAds.element--
        }
        // Requests that got no ad are failed
        for (i in 1..remainingAds.element) {
            callbacks.pop()?.let { callbacks.trackError(it, "No ad available") }
        }
    }
}
