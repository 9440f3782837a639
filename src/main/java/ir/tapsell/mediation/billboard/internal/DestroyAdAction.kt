/*
 * Ends an onboard ad session by id. A missing id throws, a live ad has its current page destroyed
 * and is marked terminated, and an ad that is already terminated is only logged.
 */
package ir.tapsell.mediation.billboard.internal

internal class DestroyAdAction(
    private val onboardAdContext: OnboardAdContext
) : (String) -> Unit {
    override fun invoke(adId: String) {
        val ad = onboardAdContext.onboardAdsHolder.find(adId)
            ?: throw onboardAdContext.noOnboardAdError("Destroy")
        if (ad.state != SessionState.TERMINATED) {
            ad.currentPage()?.destroy()
            ad.state = SessionState.TERMINATED
        } else {
            ad.logInvalidState("Destroy")
        }
        // Removal happens in both branches, so a second destroy with the same id finds nothing and
        // throws.
        onboardAdContext.onboardAdsHolder.adsById.remove(adId)
    }
}
