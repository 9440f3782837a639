package ir.tapsell.mediation.billboard.internal

internal class ShowFailureHandler(val onboardAdContext: OnboardAdContext) : ((failureInfo: FailedAdInfo) -> Unit) {
    override fun invoke(failureInfo: FailedAdInfo) {
        (onboardAdContext.onboardAdsHolder.findAd(failureInfo.adId)?.run {
            onShowFailed()
        } ?: run {
            throw OnboardAdContext.createError(onboardAdContext, "ShowFailure")
        })
    }
}
