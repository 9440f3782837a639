package ir.tapsell.mediation.adapter.billboard.ad

/**
 * Sent to the game when a native ad is shown, with the mediation id the game knows the ad by.
 */
data class BillboardNativeAdShowInfo(
    val mediationAdId: String,
    val content: BillboardNativeAdContent,
)
