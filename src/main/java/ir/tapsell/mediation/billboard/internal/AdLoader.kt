/*
 * Bundles the billboard repository with the size registry that fetch handlers fill with loaded
 * ads.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdSizeRegistry

internal class AdLoader(val networkCourier: BillboardRepository, val adHolder: AdSizeRegistry)
