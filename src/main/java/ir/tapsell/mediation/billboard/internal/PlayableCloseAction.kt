package ir.tapsell.mediation.billboard.internal

/**
 * A close from the playable dismisses the ad's page.
 */
internal class PlayableCloseAction(private val webPlayableView: WebPlayableView) :
    () -> Unit {
    override fun invoke() {
        webPlayableView.renderableShowTracker.triggerPageDismiss(webPlayableView.adId)
    }
}
