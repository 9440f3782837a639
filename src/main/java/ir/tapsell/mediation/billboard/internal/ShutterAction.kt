/*
 * On the first rendered frame, raises the content frame above the shutter if
 * keepShutterOnVideoRender is set, and otherwise makes the shutter invisible.
 */
package ir.tapsell.mediation.billboard.internal

import android.view.View

internal class ShutterAction(private val playerView: BillboardPlayerView) : () -> Unit {
    override fun invoke() {
        if (playerView.keepShutterOnVideoRender) {
            playerView.contentFrame.bringToFront()
        } else {
            playerView.shutter.visibility = View.INVISIBLE
        }
    }
}
