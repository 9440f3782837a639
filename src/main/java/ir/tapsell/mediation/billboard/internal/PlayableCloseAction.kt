package ir.tapsell.mediation.billboard.internal

/**
 * A close from the playable records its show tracker for this ad.
 */
internal class PlayableCloseAction(private val webPlayableView: WebPlayableView) :
    () -> Unit {
    override fun invoke() {
        webPlayableView.showTracker.track(webPlayableView.adId)
    }
}
