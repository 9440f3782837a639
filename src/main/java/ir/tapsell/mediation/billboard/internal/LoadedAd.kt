package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.callback.Callback

/**
 * pages is a mutable ArrayList; rewardPages (page tags) and callbacks are read-only lists.
 */
internal class LoadedAd(
    val adId: String,
    val adType: AdType,
    val pages: ArrayList<AdPage>,
    val rewardPages: List<String>,
    val callbacks: List<Callback>
)
