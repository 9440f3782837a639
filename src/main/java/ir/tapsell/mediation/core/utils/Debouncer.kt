/*
 * Holds the debounce time, the pending action and the current key that DebounceRunnable checks.
 * Setting a new pendingKey turns every runnable created with an earlier key into a no-op.
 */
package ir.tapsell.mediation.core.utils

import ir.tapsell.mediation.core.internal.TapsellExecutor
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.utils.common.Time

class Debouncer(internal val debounceTime: Time) {
    internal var pendingAction: (() -> Unit)? = null
    private val executor = cpuExecutor() as TapsellExecutor
    internal var pendingKey: String = ""
}
