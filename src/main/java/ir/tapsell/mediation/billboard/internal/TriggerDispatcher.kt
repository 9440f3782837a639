/*
 * Attaches a trigger callback to a video element's player, chosen by the requested playback
 * position. Each case runs through uiExecutor and does nothing while the element has no player.
 * Complete fires at once if the player has already ended, and otherwise on a later completion. The
 * other positions hand the callback to one of the player's lifecycles or to a position trigger on
 * the underlying player.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.internal.LogTags.adTag
import ir.tapsell.mediation.billboard.internal.LogTags.videoTag
import ir.tapsell.mediation.billboard.ad.draw.timing.PlaybackPositionDefault
import ir.tapsell.mediation.billboard.ad.draw.timing.PlaybackPositionFirst
import ir.tapsell.mediation.billboard.ad.draw.timing.PlaybackPositionInitial
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerCallback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor

internal class TriggerDispatcher(
    private val callback: TriggerCallback,
    private val position: TriggerTime.VideoRelative.PlaybackPosition,
    private val element: VideoElement
) : () -> Unit {
    override fun invoke() {
        when (position) {
            is TriggerTime.VideoRelative.PlaybackPosition.Complete -> uiExecutor {
                // The element's lifecycle is checked first, so a destroyed player is logged as an
                // error even when its playback state is ENDED.
                element.getPlayer()?.apply {
                    when {
                        element.lifecycleState == PlayerState.DESTROYED -> {
                            Tlog.error(videoTag, adTag, "Cannot add callback, player already destroyed.")
                        }
                        this.state == PlayerState2.ENDED -> {
                            callback.onTriggered()
                        }
                        else -> {
                            // Registered once; fires on the first completion after this point.
                            var fired = false
                            // The fired flag limits the callback to one call even if this
                            // completion listener runs more than once.
                            this.listeners.completion.add {
                                if (!fired) {
                                    fired = true
                                    callback.onTriggered()
                                }
                            }
                        }
                    }
                }
            }
            // Unlike Complete, a player that has already ended is logged here as an error and the
            // callback is never fired.
            PlaybackPositionFirst.INSTANCE -> uiExecutor {
                element.getPlayer()?.apply {
                    when {
                        // Both states mean the player can no longer reach half way, so waiting
                        // would never resolve.
                        element.lifecycleState == PlayerState.DESTROYED ||
                        this.state == PlayerState2.ENDED -> {
                            Tlog.error(videoTag, adTag, "Cannot add callback, player already destroyed.")
                        }
                        else -> this.pauseLifecycle.wait(callback)
                    }
                }
            }
            // Default and Initial differ only in which lifecycle receives the callback:
            // readyLifecycle here, releaseLifecycle below.
            PlaybackPositionDefault.INSTANCE -> uiExecutor {
                element.getPlayer()?.apply {
                    this.readyLifecycle.wait(callback)
                }
            }
            is TriggerTime.VideoRelative.PlaybackPosition.Start -> uiExecutor {
                element.getPlayer()?.apply {
                    // Fires when playback reaches position.delay on the underlying player.
                    BillboardPlayer.addTrigger(
                        this.exoPlayer,
                        PositionTrigger(position.delay, callback)
                    )
                }
            }
            PlaybackPositionInitial.INSTANCE -> uiExecutor {
                element.getPlayer()?.apply {
                    this.releaseLifecycle.wait(callback)
                }
            }
        }
    }

}
