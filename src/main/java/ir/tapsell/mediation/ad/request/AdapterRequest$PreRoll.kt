package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType

/**
 * Sealed with two variants; both pass their ids and zone through unchanged.
 */
sealed class `AdapterRequest$PreRoll`(
  mediationRequestIds: List<String>,
  zoneId: String
) : MediationAdRequest(
  mediationRequestIds = mediationRequestIds,
  adType = AdType.PRE_ROLL,
  zoneId = zoneId
) {
  class Default(
    mediationRequestIds: List<String>,
    zoneId: String
  ) : `AdapterRequest$PreRoll`(mediationRequestIds, zoneId)

  /**
   * Ima adds the playback container, the player frame, the video path and an optional companion
   * container.
   */
  class Ima(
    mediationRequestIds: List<String>,
    zoneId: String,
    val container: ViewGroup,
    val companionContainer: ViewGroup?,
    val videoPlayer: FrameLayout,
    val videoPath: String,
  ) : `AdapterRequest$PreRoll`(mediationRequestIds, zoneId)
}
