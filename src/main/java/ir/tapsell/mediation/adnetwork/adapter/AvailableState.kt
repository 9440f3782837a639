/*
 * Lookup result carrying a usable adapter; two instances are equal exactly when their adapters are
 * equal, and hashCode matches.
 */
package ir.tapsell.mediation.adnetwork.adapter

internal class AvailableState(
    val adapter: Adapter
) : AdapterError("Available") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvailableState) return false
        return adapter == other.adapter
    }

    override fun hashCode(): Int = adapter.hashCode()

    override fun toString(): String = "Available(adapter=$adapter)"
}
