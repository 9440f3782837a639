/*
 * Groups the loaded-ad store, ad registry, state notifier and resolver that ShowNativeAdLambda
 * reads while showing an ad.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdSizeRegistry

internal class NativeAdShowCourier(
    val adsHolder: AdSizeRegistry,
    val onboardAdsHolder: AdRegistry,
    val stateNotifier: AdStateNotifier,
    val nativeAdResolver: NativeAdResolver,
)
