/*
 * Carries the context, the state notifier and the onboard ad registry, and builds the error raised
 * when a drawer trigger names an unknown onboard ad.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context

import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

internal class OnboardAdContext(
    val context: Context, val stateNotifier: AdStateNotifier,
    val onboardAdsHolder: AdRegistry
) {

    fun noOnboardAdError(triggerId: String) =
        IllegalAdStateException("No onboard ad was found with the provided id in drawer `$triggerId` trigger.")
}
