package ir.tapsell.mediation.billboard.internal

/**
 * A close from the page records the show tracker for this ad.
 */
internal class CloseAdAction(private val webAdView: WebAdView) : () -> Unit {

    override fun invoke() {
        webAdView.showTracker.track(webAdView.adId)
    }
}
