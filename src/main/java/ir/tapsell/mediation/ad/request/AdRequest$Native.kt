package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType

/**
 * A native request needs only the zone.
 */
class `AdRequest$Native`(
  zoneId: String
) : AdRequest(
  adType = AdType.NATIVE,
  zoneId = zoneId
)
