/*
 * Resumes a paused onboard ad by id. The current page's resume event fires, then PAUSED elements
 * of the page and of its layout go back to ACTIVE, and the ad's session state becomes ACTIVE. An
 * unknown id throws the error built by noOnboardAdError, and an ad that is not PAUSED is only
 * logged.
 */
package ir.tapsell.mediation.billboard.internal

internal class ResumeAdAction(private val onboardContext: OnboardAdContext) : (String) -> Unit {
    override fun invoke(adId: String) {
        onboardContext.onboardAdsHolder.find(adId)?.let { ad ->
            if (ad.state == SessionState.PAUSED) {
                ad.currentPage()?.let { page ->
                    page.pageEvents.triggerPageResume(page.adId)

                    page.elements.forEach { element ->
                        when (element.lifecycleState) {
                            PlayerState.PAUSED -> {
                                element.onResume()
                                element.changeLifecycle(PlayerState.ACTIVE)
                            }
                            // ONSCREEN_PAUSED elements are left paused; any state other than
                            // PAUSED or ONSCREEN_PAUSED is logged as invalid.
                            PlayerState.ONSCREEN_PAUSED -> {
                                // Left paused.
                            }
                            else -> {
                                element.logInvalidState("Resume")
                            }
                        }
                    }

                    // Layout elements follow the same rules as page elements: PAUSED resumes,
                    // ONSCREEN_PAUSED stays, anything else is logged.
                    page.layout?.elements?.forEach { element ->
                        when (element.lifecycleState) {
                            PlayerState.PAUSED -> {
                                element.onResume()
                                element.changeLifecycle(PlayerState.ACTIVE)
                            }
                            PlayerState.ONSCREEN_PAUSED -> {
                                // Left paused.
                            }
                            else -> {
                                element.logInvalidState("Resume")
                            }
                        }
                    }

                }
                // Set even when there is no current page, so the ad always leaves PAUSED here.
                ad.state = SessionState.ACTIVE
            } else {
                ad.logInvalidState("Resume")
            }
        } ?: throw onboardContext.noOnboardAdError("Resume")
    }
}
