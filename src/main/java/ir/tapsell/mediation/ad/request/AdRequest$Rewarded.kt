package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType

/**
 * A rewarded request needs only the zone.
 */
class `AdRequest$Rewarded`(
  zoneId: String
) : AdRequest(
  adType = AdType.REWARDED,
  zoneId = zoneId
)
