/*
 * Runs the debouncer's pending action only while its key still equals pendingKey, so superseded
 * runs do nothing.
 */
package ir.tapsell.mediation.core.utils

internal class DebounceRunnable(
    private val debouncer: Debouncer,
    private val key: String,
) : () -> Unit {
    override fun invoke() {
        if (debouncer.pendingKey == key) {
            debouncer.pendingAction?.invoke()
        }
    }
}
