/*
 * Maps ad ids to on-board ad wrappers, picking the wrapper class from the loaded ad's type. Each
 * id holds one wrapper, and lookups come back by id.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.internal.TapsellException

internal class AdRegistry {
    val adsById = mutableMapOf<String, BaseOnBoardAd>()

    fun register(adId: String, ad: LoadedAd, container: FrameLayout) {
        // Registering an id again replaces the wrapper already stored for it. A pre-roll ad throws
        // before anything is stored.
        adsById[adId] = when (ad.adType) {
            AdType.REWARDED -> RewardedAd(ad, container)
            AdType.PRE_ROLL -> throw TapsellException("Unsupported ad type received in onBoardAd registration: `PreRoll`.")
            AdType.NATIVE -> UnityNativeAd(ad, container)
            AdType.BANNER -> BannerAd(ad, container)
            AdType.APP_OPEN -> AppOpenAd(ad, container)
            AdType.INTERSTITIAL -> InterstitialAd(ad, container)
        }
    }

    fun find(adId: String) = adsById[adId]
}
