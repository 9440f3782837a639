/*
 * A video ad element that builds a player view, starts playing its url when it appears, and maps
 * the element's pause, resume, disappear and release calls onto the underlying player. The player
 * lives inside the view made by createView, so getPlayer returns null before then. Until a player
 * exists, every player call does nothing, except appearWith, which reports a show failure. On
 * creation the element injects its trackers, registers itself and subscribes a mute toggle action
 * under its ad id.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.internal.LogTags.playerTag
import ir.tapsell.mediation.billboard.internal.LogTags.videoTag
import android.content.Context

import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.MediaItem

import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.runAnimations
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class VideoElement(
    tag: String,
    adId: String,
    position: Position,
    appearTime: TriggerTime,
    visibility: Visibility,
    endTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    size: MediaSize,
    val url: String,
    val placeholder: Placeholder?,
    val shutterBackgroundColor: Int,
    val keepShutterOnVideoRender: Boolean,
    val keepContentOnReset: Boolean,
) : AdElement(
    ElementType.Video, tag, adId, size, position,
    visibility, appearTime, endTime, mandatory, onClick, appearAnimations
) {
    /**
     * Kept as the concrete MediaSize so applyConstraints can read the resize mode for each
     * orientation; the size override returns this same object.
     */
    val mediaSize: MediaSize = size
    /**
     * Completed once createView has finished configuring the player view.
     */
    private val lifecycleState2: LifecycleState = LifecycleState()
    lateinit var adStateStore: AdStateTracker
    lateinit var mutationNotifier: AdRelayRegistry

    init {
        // Injects the trackers and registers this element so it can be looked up by id
        billboardComponent.inject(this)
        billboardComponent.registerComponent(this)
        // Must run after inject, because mutationNotifier is lateinit and reading it before it is
        // set throws.
        mutationNotifier.subscribe(adId, MuteToggleAction(this))
    }

    /**
     * Only the player view's resize mode is set here, and constraintSet is left untouched.
     * Landscape picks mediaSize.landscape; anything else picks portrait.
     */
    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        (view as? BillboardPlayerView)?.setResizeMode(if (context.isLandscape()) {
            mediaSize.landscape.resizeMode
        } else {
            mediaSize.portrait.resizeMode
        })
    }

    override fun createView(context: Context): BillboardPlayerView {
        return BillboardPlayerView(context).apply {
            val videoListeners = VideoListeners().apply {
                // Playback errors and progress changes are forwarded to this element through
                // these actions.
                this.exception.addAll(listOf(PlaybackErrorAction(this@VideoElement)))
                this.progressChange.addAll(listOf(ProgressUpdateAction(this@VideoElement)))
            }
            // The player is constructed here, so each createView call yields a view with a new
            // player.
            this.player = BillboardPlayer(
                context, videoListeners, arrayListOf()
            )
            setKeepContentOnPlayerReset(this@VideoElement.keepContentOnReset)
            keepShutterOnVideoRender = this@VideoElement.keepShutterOnVideoRender
            setShutterBackgroundColor(this@VideoElement.shutterBackgroundColor)
            this@VideoElement.placeholder?.let {
                setPlaceholder(it)
            }
            this.player?.let {
                // Hides the placeholder once the first video frame renders. It is registered after
                // setPlaceholder, so the placeholder is already in place when it fires.
                it.listeners.firstFrameRender.add { removePlaceholder() }
            }
            lifecycleState2.complete()
        }
    }

    /**
     * Stops playback but keeps the player, so release can still free it later.
     */
    override fun onDisappear() {
        getPlayer()?.apply {
            exoPlayer.stop()
        }
    }

    override val size: Size
        get() = mediaSize

    override fun onPause() {
        getPlayer()?.apply {
            // Pausing only takes effect in READY_PLAYING; any other state returns without a log.
            // The PLAY_PAUSE command must also be available.
            if (state == PlayerState2.READY_PLAYING) {
                if (state != PlayerState2.READY_PLAYING) {
                    Tlog.warn(
                        videoTag, playerTag,
                        "Pause method was called with an invalid state",
                        "State" to state.name
                    )
                    return
                }
                val playPause = PlayerCommand.PLAY_PAUSE
                if (!isCommandAvailable(playPause)) {
                    Tlog.error(
                        videoTag, playerTag,
                        "Pause method was called with an invalid state; command" +
                                " $playPause not available.",
                        "State" to state.name
                    )
                    return
                }
                exoPlayer.playWhenReady = false
            }
        }
    }

    override fun onResume() {
        getPlayer()?.apply {
            // Mirrors onPause, but here an unexpected state is logged as a warning before
            // returning.
            if (state != PlayerState2.READY_PAUSED) {
                Tlog.warn(
                    videoTag, playerTag,
                    "Resume method was called with an invalid state",
                    "State" to state.name
                )
                return
            }
            val playPause = PlayerCommand.PLAY_PAUSE
            if (!isCommandAvailable(playPause)) {
                Tlog.error(
                    videoTag, playerTag,
                    "Resume method was called with an invalid state; command" +
                            " $playPause not available.",
                    "State" to state.name
                )
                return
            }
            exoPlayer.playWhenReady = true
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getPlayer(): BillboardPlayer? {
        return (view as? BillboardPlayerView)?.player
    }

    /**
     * Loads url as a media item and prepares it only if PREPARE is available, then plays only if
     * PLAY_PAUSE is available. Either failure is only logged, and onAppeared and the animations
     * still run. Only a missing player reports onShowFailure.
     */
    override fun appearWith(context: Context, onAppeared: AppearedCallback) {
        getPlayer()?.run {
            val prepare = PlayerCommand.PREPARE
            if (!isCommandAvailable(prepare)) {
                Tlog.error(
                    videoTag, playerTag,
                    "Play method was called with an invalid state; command" +
                            " $prepare not available.",
                    "State" to state.name
                )
            } else {
                exoPlayer.setMediaItem(MediaItem.fromUri(url))
                exoPlayer.prepare()
                val play = PlayerCommand.PLAY_PAUSE
                if (!isCommandAvailable(play)) {
                    Tlog.error(
                        videoTag, playerTag,
                        "Play method was called with an invalid state; command" +
                                " $play not available.",
                        "State" to state.name
                    )
                } else {
                    exoPlayer.play()
                }
            }
            // Called before the animations start, whatever the outcome of playback.
            onAppeared()
            view?.let {
                runAnimations(it, animation)
            }
        } ?: run {
            onShowFailure(TapsellException("Player not created on appear call."))
        }
    }

    /**
     * The view keeps its reference to the released player, so later getPlayer calls return it
     * rather than null.
     */
    override fun release() {
        getPlayer()?.apply {
            exoPlayer.release()
        }
    }

}
