/*
 * Pairs a deferred action with the time still left before it runs.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.Time

internal data class PausedTask(
    val todo: Runnable,
    val remainedTime: Time
)
