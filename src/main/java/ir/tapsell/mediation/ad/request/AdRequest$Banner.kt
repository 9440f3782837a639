package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType

/**
 * A banner request carries the chosen size along with the zone.
 */
class `AdRequest$Banner`(
  zoneId: String,
  val bannerSize: BannerSize
) : AdRequest(
  adType = AdType.BANNER,
  zoneId = zoneId
)
