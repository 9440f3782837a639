/*
 * Sealed family of mediation requests. Each subclass fixes its AdType and passes the zone id on to
 * BaseAdRequest, so a caller picks the format by picking the class. A subclass adds only the data
 * its format needs, such as a banner size.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType

/**
 * A mediation ad request of one ad type for one zone; the id is made here.
 */
sealed class AdRequest(adType: AdType, zoneId: String) : BaseAdRequest(adType, zoneId) {
    class Banner(
        zoneId: String,
        val bannerSize: BannerSize
    ) : AdRequest(
        adType = AdType.BANNER,
        zoneId = zoneId
    )

    class Interstitial(
        zoneId: String
    ) : AdRequest(
        adType = AdType.INTERSTITIAL,
        zoneId = zoneId
    )

    class Rewarded(
        zoneId: String
    ) : AdRequest(
        adType = AdType.REWARDED,
        zoneId = zoneId
    )

    class Native(
        zoneId: String
    ) : AdRequest(
        adType = AdType.NATIVE,
        zoneId = zoneId
    )

    class AppOpen(
        zoneId: String
    ) : AdRequest(
        adType = AdType.APP_OPEN,
        zoneId = zoneId
    )

    /**
     * Pre-roll has two variants under the one AdType.PRE_ROLL. Because the hierarchy is sealed, a
     * when over AdRequest must handle either PreRoll or both Default and Ima.
     */
    sealed class PreRoll(zoneId: String) : AdRequest(
        adType = AdType.PRE_ROLL,
        zoneId = zoneId
    ) {
        class Default(
            zoneId: String,
        ) : PreRoll(zoneId)

        class Ima(
            zoneId: String,
            val container: ViewGroup,
            val companionContainer: ViewGroup?,
            val videoPlayer: FrameLayout,
            val videoPath: String,
        ) : PreRoll(zoneId)
    }
}
