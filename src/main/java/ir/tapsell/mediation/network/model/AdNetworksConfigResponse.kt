/*
 * Holds the parsed config response, mapping the JSON "adNets" array to a list of raw per-network
 * configs.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AdNetworksConfigResponse(
    @Json(name = "adNets")
    val adNetworks: List<RawAdNetworkConfig>,
)
