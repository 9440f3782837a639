package ir.tapsell.mediation.billboard.internal

/**
 * Applies placeholder setup to the given player view when invoked.
 */
internal class ApplyPlaceholderAction(private val playerView: BillboardPlayerView) : () -> Unit {
  override fun invoke() {
    PlaceholderUtils.applyPlaceholder(playerView)
  }
}
