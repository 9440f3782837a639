package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.Placeholder

/**
 * Applies placeholder setup to the given player view when invoked.
 */
internal class ApplyPlaceholderAction(private val playerView: BillboardPlayerView, private val placeholder: Placeholder) : () -> Unit {
  override fun invoke() {
    playerView.setPlaceholder(placeholder)
  }
}
