package ir.tapsell.mediation.billboard.internal

internal class ShowFailureHandler(val onboardAdContext: OnboardAdContext) : ((failureInfo: AdError) -> Unit) {
    override fun invoke(failureInfo: AdError) {
        (onboardAdContext.onboardAdsHolder.findAd(failureInfo.adId)?.run {
            onShowFailed()
        } ?: run {
            throw OnboardAdContext.createError(onboardAdContext, "ShowFailure")
        })
    }
}
