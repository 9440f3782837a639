/*
 * A mutable list with an explicit save step for persisting its contents.
 */
package ir.tapsell.mediation.core.internal

interface PersistedList<T> : MutableList<T> {
    fun save()
}
