/*
 * Pairs a key tracker with a map from string keys to loaded ads that keeps insertion order.
 */
package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.internal.AdKeyTracker
import ir.tapsell.mediation.billboard.internal.LoadedAd

internal class AdSizeRegistry(val bannerAdSizeHolder: AdKeyTracker) {

  val sizes = LinkedHashMap<String, LoadedAd>()
}
