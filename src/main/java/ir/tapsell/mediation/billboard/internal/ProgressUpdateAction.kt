/*
 * On each position update, logs a trace and sends the ad id with that position to the show
 * tracker's progress relay.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ProgressUpdateAction(private val videoElement: VideoElement) :
  (Position) -> Unit {
  override fun invoke(progressPosition: Position) {
    with(videoElement) {
      renderableShowTracker.run {
        Tlog.trace(LogTags.billboardTag, LogTag.T_SHOW, "Triggering ad progress update")
        progressRelay.accept(ProgressInfo(adId, progressPosition))
      }
    }
  }
}
