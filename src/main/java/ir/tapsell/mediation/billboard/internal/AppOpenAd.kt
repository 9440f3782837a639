/*
 * App-open ad whose behavior comes entirely from FullScreenAd.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.FrameLayout

internal class AppOpenAd(
    ad: LoadedAd,
    container: FrameLayout,
) : FullScreenAd(ad, container)
