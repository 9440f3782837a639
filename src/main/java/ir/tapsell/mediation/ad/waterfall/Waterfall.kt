/*
 * Describes one zone's waterfall: its id, zone, ad type and list of ad network configs, read and
 * written through Moshi.
 */
package ir.tapsell.mediation.ad.waterfall

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

@JsonClass(generateAdapter = true)
internal data class Waterfall(
        val id: String,
        val zoneId: String,
        val type: AdType,
        val waterfall: List<AdNetworkAdConfig>
)
