/*
 * Models the waterfall response as a sealed hierarchy with one subclass per ad format. Each
 * subclass passes waterfallId up to the base, fixes adType to its own constant, and narrows
 * waterfall to a list of the matching RawAdNetworkAdConfig subtype. Code holding the base type can
 * therefore branch on adType or on the subclass. Only the subclasses carry @JsonClass, so JSON is
 * decoded into a concrete subclass rather than into the base.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.ad.AdType

sealed class WaterfallResponse(
    @Json(name = "waterfallId")
    val waterfallId:
    String
) {

    abstract val adType: AdType

    /**
     * Each subclass overrides this with a list of its own config subtype.
     */
    abstract val waterfall: List<RawAdNetworkAdConfig>

    @JsonClass(generateAdapter = true)
    class Banner(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Banner>
    ) : WaterfallResponse(waterfallId) {
        override val adType: AdType = AdType.BANNER

    }

    @JsonClass(generateAdapter = true)
    class Interstitial(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Interstitial>
    ) : WaterfallResponse(waterfallId) {
        override val adType: AdType = AdType.INTERSTITIAL

    }

    @JsonClass(generateAdapter = true)
    class Rewarded(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Rewarded>
    ) : WaterfallResponse(waterfallId) {
        override val adType: AdType = AdType.REWARDED

    }

    @JsonClass(generateAdapter = true)
    class PreRoll(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.PreRoll>
    ) : WaterfallResponse(waterfallId) {
        override val adType: AdType = AdType.PRE_ROLL

    }

    @JsonClass(generateAdapter = true)
    class Native(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Native>
    ) : WaterfallResponse(waterfallId) {
        override val adType: AdType = AdType.NATIVE

    }
}
