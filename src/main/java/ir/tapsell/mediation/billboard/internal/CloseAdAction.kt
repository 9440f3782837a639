package ir.tapsell.mediation.billboard.internal

/**
 * A close from the page dismisses the ad's page.
 */
internal class CloseAdAction(private val webAdView: WebAdView) : () -> Unit {

    override fun invoke() {
        webAdView.renderableShowTracker.triggerPageDismiss(webAdView.adId)
    }
}
