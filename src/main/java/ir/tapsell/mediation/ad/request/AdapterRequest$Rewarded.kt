package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType

/**
 * The adapter-level rewarded request adds the mediation request ids.
 */
class `AdapterRequest$Rewarded`(
  mediationRequestIds: List<String>,
  zoneId: String
) : MediationAdRequest(
  mediationRequestIds = mediationRequestIds,
  adType = AdType.REWARDED,
  zoneId = zoneId
)
