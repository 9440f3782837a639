package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType

/**
 * An app-open request needs only the zone.
 */
class `AdRequest$AppOpen`(
  zoneId: String
) : AdRequest(
  adType = AdType.APP_OPEN,
  zoneId = zoneId
)
