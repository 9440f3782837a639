package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.Time

/**
 * The task fires at triggerTime plus delay, as pauseTask computes.
 */
internal data class ScheduledTask (val todo: Runnable, val triggerTime: Time, val delay: Time,)
