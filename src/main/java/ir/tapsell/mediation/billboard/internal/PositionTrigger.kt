/*
 * Pairs a playback time with the callback to run at that position.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.Time

internal data class PositionTrigger(
        val position: Time,
        val callback: () -> Unit)
