package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType

/**
 * An interstitial request needs only the zone.
 */
class `AdRequest$Interstitial`(
  zoneId: String
) : AdRequest(
  adType = AdType.INTERSTITIAL,
  zoneId = zoneId
)
