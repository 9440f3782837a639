/*
 * Keeps a mutable set in storage under one preference key, loaded lazily and written back as a
 * JSON list. Every mutating call marks the set dirty and signals the storage's save debouncer.
 * Later, persist receives an editor and writes the JSON only when something changed, then clears
 * the flag. The set and its adapter are both built on first use from the storage and this object.
 */
package ir.tapsell.mediation.core.internal

import android.content.SharedPreferences

class PersistedObjectSet internal constructor(
    val storage: TapsellStorage,
    val preferenceKey: String,
    val valueType: Class<*>
) : PersistedSet<Any?>, Persistable {

    /**
     * Set by every mutation and cleared once written, so persist skips unchanged sets.
     */
    private var dirty = false
    internal val adapter = lazy(
        SetAdapterProvider(storage, this)
    )
    private val set = lazy(
        SetLoader(storage, this)
    )


    /**
     * save runs even when the call changes nothing, such as adding an element already present.
     */
    override fun add(element: Any?): Boolean = set.value.add(element).also { save() }
    override fun addAll(elements: Collection<Any?>) = set.value.addAll(elements).also { save() }
    override fun clear() = set.value.clear().also { save() }
    override fun remove(element: Any?): Boolean = set.value.remove(element).also { save() }
    override fun removeAll(elements: Collection<Any?>) = set.value.removeAll(elements.toSet()).also { save() }
    override fun retainAll(elements: Collection<Any?>) = set.value.retainAll(elements.toSet()).also { save() }
    override fun contains(element: Any?) = set.value.contains(element)
    override fun containsAll(elements: Collection<Any?>) = set.value.containsAll(elements)
    override fun isEmpty() = set.value.isEmpty()
    override fun iterator() = set.value.iterator()
    override val size: Int get() = set.value.size

    override fun save() {
        dirty = true
        storage.saveDebouncer.accept(true)
    }

    override fun persist(editor: SharedPreferences.Editor) {
        if (dirty) {
            // The flag clears only after putString returns, so a throwing adapter leaves the set
            // dirty.
            editor.putString(preferenceKey, adapter.value.toJson(set.value.toList()))
            dirty = false
        }
    }

    override fun toString() = set.value.toString()
}
