package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType

/**
 * Sealed, so every pre-roll request is either Default or Ima.
 */
sealed class `AdRequest$PreRoll`(zoneId: String) : AdRequest(
  adType = AdType.PRE_ROLL,
  zoneId = zoneId
) {
  class Default(
    zoneId: String,
  ) : `AdRequest$PreRoll`(zoneId)

  /**
   * Ima also carries the views used for playback and an optional companion container.
   */
  class Ima(
    zoneId: String,
    val container: ViewGroup,
    val companionContainer: ViewGroup?,
    val videoPlayer: FrameLayout,
    val videoPath: String,
  ) : `AdRequest$PreRoll`(zoneId)
}
