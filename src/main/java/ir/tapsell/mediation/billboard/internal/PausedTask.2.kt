package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.Time

/**
 * remainedTime is the time left before the task would have fired, stored so it can be rescheduled
 * later.
 */
internal data class PausedTask(
    val todo: Runnable,
    val remainedTime: Time,
)
