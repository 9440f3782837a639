/*
 * Pauses an onboard ad session by id. The ad is looked up in the shared holder, and a missing ad
 * throws an error. Only an ACTIVE session moves on: its current page reports a pause, the page's
 * own elements and its layout's elements are paused, and then the session is marked PAUSED.
 */
package ir.tapsell.mediation.billboard.internal

internal class PauseAdAction(private val onboardAdContext: OnboardAdContext) :
        (String) -> Unit {

    override fun invoke(adId: String) {
        val ad = onboardAdContext.onboardAdsHolder.find(adId)
            ?: throw onboardAdContext.noOnboardAdError("Pause")
        with(ad) {
            if (ad.state == SessionState.ACTIVE) {
                currentPage()?.apply {
                    pageEvents.triggerPagePause(this.adId)
                    elements.forEach { element ->
                        when (element.lifecycleState) {
                            PlayerState.ACTIVE -> {
                                element.onPause()
                                element.changeLifecycle(PlayerState.PAUSED)
                            }
                            PlayerState.ONSCREEN_PAUSED -> { /* No Op */
                            }
                            else -> element.logInvalidState("Pause")
                        }
                    }
                    layout?.elements?.forEach { element ->
                        when (element.lifecycleState) {
                            PlayerState.ACTIVE -> {
                                element.onPause()
                                element.changeLifecycle(PlayerState.PAUSED)
                            }
                            PlayerState.ONSCREEN_PAUSED -> { /* No Op */
                            }
                            else -> element.logInvalidState("Pause")
                        }
                    }
                }
                // This is set even when there is no current page.
                state = SessionState.PAUSED
            } else {
                logInvalidState("Pause")
            }
        }
    }

}
