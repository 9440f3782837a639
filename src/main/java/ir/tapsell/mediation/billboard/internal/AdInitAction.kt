/*
 * Handles an init request carrying an ad id: it looks the ad up, throws if the ad is absent, then
 * attaches and shows it.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdInitAction(private val onboardAdContext: OnboardAdContext) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        // The argument must be a String id, or this cast throws ClassCastException.
        val id = p1 as String
        val ad = onboardAdContext.onboardAdsHolder.find(id)
            ?: throw onboardAdContext.noOnboardAdError("Init")
        ad.attach(onboardAdContext.context)
        ad.show(onboardAdContext.context)
    }
}
