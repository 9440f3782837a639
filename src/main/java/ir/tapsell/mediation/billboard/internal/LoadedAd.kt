package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType

/**
 * pages is a mutable ArrayList; rewardPages and callbacks are read-only lists.
 */
internal class LoadedAd(
    val id: String,
    val adType: AdType,
    val pages: ArrayList<AdPage>,
    val rewardPages: List<AdPage>,
    val callbacks: List<Callback>
)
