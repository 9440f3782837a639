/*
 * Describes the per-ad-network settings for each ad format, as one closed family of types that
 * Moshi reads from JSON through generated adapters. Every subtype passes the shared network name,
 * zone id, gap time and timeout up to the base class and supplies its own options. Each subtype
 * gives options a default, so an adapter can fall back to it when the JSON omits that key. Because
 * the class is sealed, code that branches on the format must list every subtype.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time

@Suppress("unused")
sealed class RawAdNetworkAdConfig constructor(
    @Json(name = "adNetwork")
    val adNetwork: String,
    @Json(name = "zoneId")
    val zoneId: String,
    @Json(name = "gapTime")
    val gapTime: Time,
    @Json(name = "timeout")
    val timeout: Time,
) {
    /**
     * Left abstract so each subtype can narrow the options type and choose its own default value.
     */
    @Json(name = "options")
    abstract val options: AdOptions

    /**
     * Only this subtype adds a flag, nativeVideoOnly, which defaults to false, and it narrows
     * options to AdOptions.Native.
     */
    @Suppress("unused")
    @JsonClass(generateAdapter = true)
    class Native constructor(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(name = "nativeVideoOnly") val nativeVideoOnly:Boolean = false,
        override val options: AdOptions.Native = AdOptions.Native(false),
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * This subtype and the ones after it default options to the AdOptions member named after their
     * own format.
     */
    @Suppress("unused")
    @JsonClass(generateAdapter = true)
    class Banner constructor(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(name = "options") override val options: AdOptions = AdOptions.Banner
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @Suppress("unused")
    @JsonClass(generateAdapter = true)
    class Interstitial constructor(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(name = "options") override val options: AdOptions = AdOptions.Interstitial
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @Suppress("unused")
    @JsonClass(generateAdapter = true)
    class Rewarded constructor(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(name = "options") override val options: AdOptions = AdOptions.Rewarded
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
    @Suppress("unused")
    @JsonClass(generateAdapter = true)
    class AppOpen constructor(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(name = "options") override val options: AdOptions = AdOptions.AppOpen
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
    @Suppress("unused")
    @JsonClass(generateAdapter = true)
    class PreRoll constructor(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(name = "options") override val options: AdOptions = AdOptions.PreRoll
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
