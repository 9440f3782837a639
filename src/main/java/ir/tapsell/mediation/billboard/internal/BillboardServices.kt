/*
 * Bundles the context, state notifier, click handler and ad registry into one object that is
 * passed around as a unit.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler

internal class BillboardServices(
    val context: Context,
    val stateNotifier: AdStateNotifier,
    val onClickNotifier: ElementClickHandler,
    val onboardAdsHolder: AdRegistry
)
