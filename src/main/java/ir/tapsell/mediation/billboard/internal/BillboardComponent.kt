package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.billboard.ad.load.AdSizeRegistry

/**
 * Holds the objects shared by billboard code; built once by BillboardComponentProvider.
 */
internal class BillboardComponent(
    val context: Context,
    val adsHolder: AdSizeRegistry,
    val onboardAdsHolder: AdRegistry,
    val stateNotifier: AdStateNotifier
)
