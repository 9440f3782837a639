/*
 * Displays a BillboardPlayer's video on a SurfaceView inside an aspect-ratio frame, with a shutter
 * view covering the content until a frame is rendered. Assigning player moves the video surface
 * and the firstFrameRender and videoSize callbacks from the old player to the new one.
 * ShutterAction then hides the shutter or raises the content frame, and VideoSizeAction recomputes
 * the frame's aspect ratio from the player's current video size. Player changes must happen on the
 * main thread.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import ir.tapsell.mediation.billboard.R
import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout

internal class BillboardPlayerView(context: Context) : FrameLayout(context) {
    private val surfaceView: SurfaceView
    val contentFrame: AspectRatioFrameLayout
    val shutter: View
    private val videoSizeAction: VideoSizeAction
    private val shutterAction: ShutterAction

    /**
     * The player currently set on this view, or null if no player is set.
     */
    var player: BillboardPlayer? = null
        set(player) {
            // The view must be updated on the main thread, and the player's application looper
            // must also be the main looper, so its callbacks arrive on that same thread.
            Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())
            Assertions.checkArgument(
                player == null || player.exoPlayer.applicationLooper == Looper.getMainLooper()
            )
            // Reassigning the same player returns early, so its listeners are never added twice.
            if (field == player) {
                return
            }

            // Remove listeners
            if (field != null) {
                field!!.listeners.apply {
                    firstFrameRender.remove(shutterAction)
                    videoSize.remove(videoSizeAction)
                }
                // The surface is cleared only when the old player allows SET_VIDEO_SURFACE.
                if (field!!.isCommandAvailable(PlayerCommand.SET_VIDEO_SURFACE)) {
                    field!!.exoPlayer.clearVideoSurfaceView(surfaceView)
                }
            }
            field = player
            // Runs after field is updated, so the check sees the new player, or null.
            updateShutterVisibility()
            if (player != null) {
                // Display the player
                if (player.isCommandAvailable(PlayerCommand.SET_VIDEO_SURFACE)) {
                    player.exoPlayer.setVideoSurfaceView(surfaceView)
                    // Applies the player's current video size right away rather than waiting for
                    // the next videoSize callback.
                    updateAspectRatio()
                }
                // Add listeners
                player.listeners.apply {
                    firstFrameRender.add(shutterAction)
                    videoSize.add(videoSizeAction)
                }
            }
        }

    /**
     * Sets a listener for changes to the aspect ratio.
     *
     * @param listener The listener, or null to clear the listener.
     */
    fun setAspectRatioListener(listener: ((Float) -> Unit)?) {
        contentFrame.setAspectRatioListener(listener)
    }

    /**
     * Sets the resize mode.
     *
     * @param mode The resize mode.
     */
    fun setResizeMode(mode: ViewSizing) {
        contentFrame.resizeMode = mode
    }

    /**
     * When true, the first rendered frame brings the content frame in front of the shutter instead
     * of hiding the shutter.
     */
    var keepShutterOnVideoRender = false

    /**
     * While true, updateShutterVisibility leaves the shutter unchanged.
     */
    private var keepContentOnReset = false

    /**
     * Sets whether the currently displayed video frame is kept visible when the player is reset.
     */
    fun setKeepContentOnPlayerReset(keepContentOnReset: Boolean) {
        if (this.keepContentOnReset != keepContentOnReset) {
            this.keepContentOnReset = keepContentOnReset
            updateShutterVisibility()
        }
    }

    /**
     * Sets the background color of the shutter view.
     *
     * @param color The background color.
     */
    fun setShutterBackgroundColor(color: Int) {
        shutter.setBackgroundColor(color)
    }

    fun updateShutterVisibility() {
        // Shows the shutter only when tracks can be read, are not empty, include no selected video
        // track, and keepContentOnReset is false. This method never hides the shutter;
        // ShutterAction does that.
        if (player != null && player!!.isCommandAvailable(PlayerCommand.GET_TRACKS) && !player!!.exoPlayer.currentTracks.isEmpty && !keepContentOnReset && !player!!.exoPlayer.currentTracks.isTypeSelected(
                C.TRACK_TYPE_VIDEO
            )
        ) {
            shutter.visibility = VISIBLE
        }
    }

    fun updateAspectRatio() {
        val videoSize = player?.exoPlayer?.videoSize ?: VideoSize.UNKNOWN

        val videoWidth = videoSize.width
        val videoHeight = videoSize.height
        // Width is scaled by the pixel aspect ratio. For example, 1920 by 1080 with a ratio of 1.0
        // gives about 1.78, while an unknown or zero size gives 0f.
        val videoAspectRatio =
            if (videoHeight == 0 || videoWidth == 0) 0f else videoWidth * videoSize.pixelWidthHeightRatio / videoHeight
        contentFrame.setAspectRatio(videoAspectRatio)
    }

    private fun ignoreClick(view: View) = Unit

    init {
        isClickable = true

        // Internal components
        surfaceView = SurfaceView(context)
        // setOnClickListener makes a view clickable, so isClickable must be set to false after it
        // and not before.
        surfaceView.setOnClickListener(::ignoreClick)
        surfaceView.isClickable = false
        surfaceView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        videoSizeAction = VideoSizeAction(this)
        shutterAction = ShutterAction(this)

        // Content frame.
        LayoutInflater.from(context).inflate(R.layout.player_view, this)
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        contentFrame = findViewById<AspectRatioFrameLayout>(R.id.billboard_player_content_frame)!!
        contentFrame.resizeMode = ViewSizing.FIT
        // Index 0 places the surface beneath the frame's other children.
        contentFrame.addView(surfaceView, 0)

        shutter = findViewById<View>(R.id.billboard_player_shutter)!!
        // Keeps the screen on while this view is shown in a window.
        keepScreenOn = true
    }
}
