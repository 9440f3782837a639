/*
 * Bundles the ad state notifier with the onboard ad registry for reward handling.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdRewardContext(val adStateNotifier: AdStateNotifier, val onboardAdsHolder: AdRegistry)
