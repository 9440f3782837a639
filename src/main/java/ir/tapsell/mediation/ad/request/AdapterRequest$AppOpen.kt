package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType

/**
 * The adapter-level app-open request also carries the mediation request ids.
 */
class `AdapterRequest$AppOpen`(
  mediationRequestIds: List<String>,
  zoneId: String
) : MediationAdRequest(
  mediationRequestIds = mediationRequestIds,
  adType = AdType.APP_OPEN,
  zoneId = zoneId
)
