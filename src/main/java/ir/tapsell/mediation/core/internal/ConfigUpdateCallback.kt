/*
 * Runs a no-argument action on each Boolean signal and ignores the value itself.
 */
package ir.tapsell.mediation.core.internal

internal class ConfigUpdateCallback(private val onUpdate: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(shouldUpdate: Boolean) {
        onUpdate()
    }
}
