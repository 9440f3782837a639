package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType

/**
 * The adapter-level interstitial request adds the mediation request ids.
 */
class `AdapterRequest$Interstitial`(
  mediationRequestIds: List<String>,
  zoneId: String
) : MediationAdRequest(
  mediationRequestIds = mediationRequestIds,
  adType = AdType.INTERSTITIAL,
  zoneId = zoneId
)
