package ir.tapsell.mediation.adapter.billboard.ad

/**
 * What the game draws for a native ad: the texts of the tagged buttons and the urls of the tagged
 * images of the ad's first page; a part the ad does not carry is null.
 */
data class BillboardNativeAdContent(
    val id: String,
    val title: String?,
    val description: String?,
    val logoUrl: String?,
    val cta: String?,
    val mediaUrl: String?,
)
