/*
 * Show-failure callback that closes the onboard ad matching the failed ad's id. If no ad is found,
 * it throws the context's no-onboard-ad error.
 */
package ir.tapsell.mediation.billboard.internal

internal class ShowFailureHandler(val onboardAdContext: OnboardAdContext) : ((FailedAdInfo) -> Unit) {
    override fun invoke(failureInfo: FailedAdInfo) {
        (onboardAdContext.onboardAdsHolder.find(failureInfo.adId)?.run {
            close()
        } ?: run {
            throw onboardAdContext.noOnboardAdError("ShowFailure")
        })
    }
}
