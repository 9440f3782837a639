package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType

/**
 * The adapter-level banner request keeps its size with the mediation request ids.
 */
class `AdapterRequest$Banner`(
  mediationRequestIds: List<String>,
  zoneId: String,
  val bannerSize: BannerSize
) : MediationAdRequest(
  mediationRequestIds = mediationRequestIds,
  adType = AdType.BANNER,
  zoneId = zoneId
)
