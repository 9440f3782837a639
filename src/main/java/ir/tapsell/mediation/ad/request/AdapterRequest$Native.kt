package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * By default the request is not video only, and the options are AdOptions.Native(false).
 */
class `AdapterRequest$Native`(
  mediationRequestIds: List<String>,
  zoneId: String,
  val videoOnly: Boolean = false,
  val options: AdOptions.Native = AdOptions.Native(false)
) : MediationAdRequest(
  mediationRequestIds = mediationRequestIds,
  adType = AdType.NATIVE,
  zoneId = zoneId
)
