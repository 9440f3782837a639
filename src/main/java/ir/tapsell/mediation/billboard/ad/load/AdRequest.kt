/*
 * Models an ad load request as a closed set of formats that all carry a zone identifier, and marks
 * each format for a generated Moshi adapter.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.request.BannerSize

sealed class AdRequest(val zoneId: String) {

    @JsonClass(generateAdapter = true)
    class Interstitial(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Rewarded(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class PreRoll(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Native(zoneId: String) : AdRequest(zoneId)

    /**
     * Only this variant carries a second field, the requested banner size.
     */
    @JsonClass(generateAdapter = true)
    class Banner(zoneId: String, val bannerSize: BannerSize) : AdRequest(zoneId)
}
