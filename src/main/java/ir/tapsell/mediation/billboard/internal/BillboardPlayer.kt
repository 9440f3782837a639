/*
 * Wraps an ExoPlayer built with only a MediaCodec video renderer and audio renderer, and ties
 * playback to progress scheduling and position callbacks. PlayerEventListener, registered in init,
 * keeps state current and calls the companion's updateProgress, which drives the lazily created
 * PlaybackSession's ProgressScheduler according to that state. Position triggers given to the
 * constructor are sent as player messages when the player is built. The quarter, half and
 * three-quarter listener lists are attached to the three LifecycleState fields, which
 * PlayerEventListener completes from triggers it adds once playback is ready.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.internal.LogTags.javascriptTag
import ir.tapsell.mediation.billboard.internal.LogTags.playerTag
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener
import ir.tapsell.mediation.core.internal.development
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.utils.common.millis

internal class BillboardPlayer(
    val context: Context,
    val listeners: VideoListeners,
    triggers: ArrayList<PositionTrigger>
) {
    /**
     * Starts as IDLE and is rewritten by PlayerEventListener; updateProgress acts only on ENDED,
     * READY_PAUSED and READY_PLAYING.
     */
    var state: PlayerState2 = PlayerState2.IDLE
    val readyLifecycle = LifecycleState()
    val pauseLifecycle = LifecycleState()
    val releaseLifecycle = LifecycleState()
    var volumeBeforeMute: Float? = null
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context)
        .setRenderersFactory { handler, videoRendererEventListener, audioRendererEventListener, textRendererOutput, metadataRendererOutput ->
            createRenderers(
                this,
                handler,
                videoRendererEventListener,
                audioRendererEventListener,
                textRendererOutput,
                metadataRendererOutput
            )
        }
        .setMediaSourceFactory(DefaultMediaSourceFactory(context))
        .build()
        .apply {
            // EventLogger is attached only when development() returns true.
            if (development()) {
                addAnalyticsListener(EventLogger())
            }
            // Each constructor trigger becomes a reusable player message; see addTrigger.
            triggers.forEach { addTrigger(this, it) }
        }

    /**
     * Created on the first read of value, so one id and one ProgressScheduler are shared by every
     * later updateProgress call.
     */
    val session = lazy {
        PlaybackSession(exoPlayer, listeners)
    }

    fun isCommandAvailable(command: PlayerCommand): Boolean {
        return exoPlayer.isCommandAvailable(command.ref)
    }

    init {
        // Runs after exoPlayer has been built, because Kotlin runs property initializers and init
        // blocks in declaration order.
        exoPlayer.addListener(PlayerEventListener(this))
        // Quarter, half and three-quarter listeners go to readyLifecycle, pauseLifecycle and
        // releaseLifecycle respectively, which PlayerEventListener completes at 1/4, 1/2 and 3/4
        // of the duration.
        listeners.quarter.forEach { readyLifecycle.wait(it) }
        listeners.half.forEach { pauseLifecycle.wait(it) }
        listeners.threeQuarter.forEach { releaseLifecycle.wait(it) }
    }

    companion object {
        fun createRenderers(
            billboardPlayer: BillboardPlayer,
            mainHandler: Handler,
            videoRendererEventListener: VideoRendererEventListener,
            audioRendererEventListener: AudioRendererEventListener,
            textRendererOutput: TextOutput,
            metadataRendererOutput: MetadataOutput
        ): Array<Renderer> {
            // Returns one video and one audio renderer, each reporting to the listener ExoPlayer
            // supplies through its handler; the video renderer gets 0 as its allowed joining time.
            return arrayOf(
                MediaCodecVideoRenderer(
                    billboardPlayer.context,
                    MediaCodecSelector.DEFAULT,
                    0L,
                    mainHandler,
                    videoRendererEventListener,
                    0
                ),
                MediaCodecAudioRenderer(
                    billboardPlayer.context,
                    MediaCodecSelector.DEFAULT,
                    mainHandler,
                    audioRendererEventListener
                )
            )
        }

        fun updateProgress(player: BillboardPlayer) {
            // Maps the state to a scheduler call keyed by the session id: ENDED stops,
            // READY_PAUSED pauses, and READY_PLAYING plays with millis(500L) and the session's
            // player and listeners. Any other state, such as IDLE or BUFFERING, is only logged as
            // a warning.
            when (player.state) {
                PlayerState2.ENDED -> {
                    player.session.value.triggers.stop(player.session.value.id)
                }
                PlayerState2.READY_PAUSED -> {
                    player.session.value.triggers.pause(player.session.value.id)
                }
                PlayerState2.READY_PLAYING -> {
                    player.session.value.triggers.play(
                        player.session.value.id,
                        millis(500L),
                        player.session.value.player,
                        player.session.value.listeners
                    )
                }
                else -> {
                    Tlog.warn(
                        javascriptTag,
                        playerTag,
                        "update progress state called with an invalid state",
                        "State" to player.state.name
                    )
                }
            }
        }

        fun addTrigger(player: ExoPlayer, trigger: PositionTrigger) {
            player
                .createMessage { _, _ -> trigger.callback() }
                .setLooper(Looper.getMainLooper())
                .setPosition(trigger.position.toMillis())
                .setDeleteAfterDelivery(false)
                .send()
        }

    }
}
