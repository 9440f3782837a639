/*
 * Interstitial ad whose behavior comes entirely from FullScreenAd.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.FrameLayout

internal class InterstitialAd(
    ad: LoadedAd,
    container: FrameLayout,
) : FullScreenAd(ad, container)
