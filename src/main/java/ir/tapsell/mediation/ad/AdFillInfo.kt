package ir.tapsell.mediation.ad

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.utils.ConnectionType

/**
 * What is known of a filled ad: its id is the id of the request that filled it, and the show,
 * destroy and report code find the network and options through it.
 */
data class AdFillInfo(
    val id: String,
    val zoneId: String,
    val waterfallId: String,
    val type: AdType,
    val adNetwork: AdNetwork.Name,
    val subNetwork: String?,
    val requestResponseLatency: Time,
    val connectionType: ConnectionType,
    val options: AdOptions
)
