/*
 * A mutable set with an explicit save step for persisting its contents.
 */
package ir.tapsell.mediation.core.internal

interface PersistedSet<T> : MutableSet<T> {
    fun save()
}
