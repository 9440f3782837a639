/*
 * Describes how one ad format is served by one ad network: the network name, zone id, gap time and
 * timeout, plus format-specific options, all mapped to and from JSON with Moshi. The sealed base
 * holds the fields every format shares, and each subclass gets its own generated adapter and
 * supplies options. Native narrows options to AdOptions.Native and adds a video-only flag.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.Time

/**
 * The JSON keys equal the property names, so renaming a property leaves the wire format unchanged.
 */
@Suppress("ClassName")
sealed class AdNetworkAdConfig(
    @Json(name = "adNetwork") val adNetwork: AdNetwork.Name,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "gapTime") val gapTime: Time,
    @Json(name = "timeout") val timeout: Time
) {
    /**
     * Abstract so each subclass declares options as its own constructor property, letting Native
     * require the narrower AdOptions.Native type.
     */
    @Json(name = "options")
    abstract val options: AdOptions


    @Suppress("CanSealedSubClassBeObject")
    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @Suppress("CanSealedSubClassBeObject")
    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @Suppress("CanSealedSubClassBeObject")
    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * A missing nativeVideoOnly key falls back to the false default through the generated adapter.
     */
    @Suppress("CanSealedSubClassBeObject")
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @Suppress("CanSealedSubClassBeObject")
    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @Suppress("CanSealedSubClassBeObject")
    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

}
