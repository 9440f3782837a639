/*
 * Holds a pause layout's elements, window dim level, and the trigger times at which it appears and
 * is dismissed.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

internal data class PauseLayout(
    val appearTime: List<TriggerTime>,
    val dismissTime: List<TriggerTime>,
    val windowDimLevel: Float,
    val elements: ArrayList<AdElement>
)
