/*
 * A single stored value that can be read, written or deleted, and that can also act as a Kotlin
 * property delegate whose reads are nullable.
 */
package ir.tapsell.mediation.core.internal

import kotlin.reflect.KProperty

interface PersistedItem<T> {

    fun get(): T?
    fun set(value: T)
    fun delete()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T?
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T)

}
