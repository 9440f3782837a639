/*
 * Sealed family of requests handed to a network adapter, matching AdRequest type by type but
 * carrying the list of mediation request ids that one adapter call serves. Each subclass fixes its
 * AdType and passes the ids and the network's zone to MediationAdRequest. Extra fields carry only
 * what that format needs to load.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * The request an adapter receives: the network's own zone and the mediation request ids it serves.
 */
sealed class AdapterRequest(
    mediationRequestIds: List<String>,
    adType: AdType,
    zoneId: String
) : MediationAdRequest(mediationRequestIds, adType, zoneId) {
    /**
     * bannerSize is the one extra field; the interstitial, rewarded and app-open requests carry
     * only the ids and the zone.
     */
    class Banner(
        mediationRequestIds: List<String>,
        zoneId: String,
        val bannerSize: BannerSize
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        adType = AdType.BANNER,
        zoneId = zoneId
    )

    class Interstitial(
        mediationRequestIds: List<String>,
        zoneId: String
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        adType = AdType.INTERSTITIAL,
        zoneId = zoneId
    )

    class Rewarded(
        mediationRequestIds: List<String>,
        zoneId: String
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        adType = AdType.REWARDED,
        zoneId = zoneId
    )

    /**
     * videoOnly and options have defaults, so a Native request built from just the ids and the
     * zone gets videoOnly false and AdOptions.Native(false).
     */
    class Native(
        mediationRequestIds: List<String>,
        zoneId: String,
        val videoOnly: Boolean = false,
        val options: AdOptions.Native = AdOptions.Native(false)
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        adType = AdType.NATIVE,
        zoneId = zoneId
    )

    class AppOpen(
        mediationRequestIds: List<String>,
        zoneId: String
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        adType = AdType.APP_OPEN,
        zoneId = zoneId
    )

    sealed class PreRoll(
        mediationRequestIds: List<String>,
        zoneId: String
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        adType = AdType.PRE_ROLL,
        zoneId = zoneId
    ) {
        class Default(
            mediationRequestIds: List<String>,
            zoneId: String
        ) : PreRoll(mediationRequestIds, zoneId)

        /**
         * This is the only variant that carries views: the container, an optional companion
         * container (the one nullable field) and the video player frame, plus the video path.
         */
        class Ima(
            mediationRequestIds: List<String>,
            zoneId: String,
            val container: ViewGroup,
            val companionContainer: ViewGroup?,
            val videoPlayer: FrameLayout,
            val videoPath: String,
        ) : PreRoll(mediationRequestIds, zoneId)
    }
}
