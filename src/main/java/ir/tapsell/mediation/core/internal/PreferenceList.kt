/*
 * Keeps a list of values in memory and mirrors it into shared preferences as a JSON array of
 * valueType. The items load lazily on first access. Each mutating call changes them and then calls
 * save, which only marks the list dirty and signals the storage debouncer. The write itself
 * happens later in persist, when storage passes in an editor, so several edits in a row can share
 * one write.
 */
package ir.tapsell.mediation.core.internal

import android.content.SharedPreferences

internal class PreferenceList(
    private val storage: TapsellStorage,
    val key: String,
    val valueType: Class<*>
) : PersistedList<Any?>, Persistable {
    /**
     * The lazily built JSON adapter for this list is used by persist to encode the items.
     */
    val adapter by lazy(ListAdapterProvider(storage, this))

    /**
     * The items load from storage only on first use, so creating the list reads nothing until it
     * is accessed.
     */
    private val items: MutableList<Any?> by lazy(ListStorageLoader(storage, this))

    /**
     * Set by save and cleared by persist only after the JSON has been put into the editor.
     */
    private var dirty: Boolean = false

    override val size: Int
        get() = items.size

    override fun add(index: Int, element: Any?) {
        items.add(index, element)
        save()
    }

    override fun addAll(index: Int, elements: Collection<Any?>): Boolean {
        return items.addAll(index, elements).also {
            save()
        }
    }

    override fun clear() {
        items.clear()
        save()
    }

    override fun contains(element: Any?): Boolean {
        // Read-only calls delegate straight to items and leave dirty unchanged.
        return items.contains(element)
    }

    override fun containsAll(elements: Collection<Any?>): Boolean {
        return items.containsAll(elements)
    }

    override fun get(index: Int): Any? {
        return items[index]
    }

    override fun indexOf(element: Any?): Int {
        return items.indexOf(element)
    }

    override fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    override fun iterator(): kotlin.collections.MutableIterator<Any?> {
        return items.iterator()
    }

    override fun lastIndexOf(element: Any?): Int {
        return items.lastIndexOf(element)
    }

    override fun listIterator(): kotlin.collections.MutableListIterator<Any?> {
        return items.listIterator()
    }

    override fun listIterator(index: Int): kotlin.collections.MutableListIterator<Any?> {
        return items.listIterator(index)
    }

    override fun add(element: Any?): Boolean {
        return items.add(element).also {
            save()
        }
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        return items.addAll(elements).also {
            save()
        }
    }

    override fun remove(element: Any?): Boolean {
        // save runs whatever the Boolean result, so removing an element that is not present still
        // marks the list dirty.
        return items.remove(element).also {
            save()
        }
    }

    override fun removeAt(index: Int): Any? {
        return items.removeAt(index).also {
            save()
        }
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        return items.removeAll(elements).also {
            save()
        }
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        return items.retainAll(elements).also {
            save()
        }
    }

    override fun set(index: Int, element: Any?): Any? {
        return items.set(index, element).also {
            save()
        }
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Any?> {
        return items.subList(fromIndex, toIndex)
    }

    override fun toString(): String {
        return items.toString()
    }

    override fun save() {
        dirty = true
        storage.saveDebouncer.accept(true)
    }

    override fun persist(changes: SharedPreferences.Editor) {
        // Returning early when clean keeps an unchanged list from being rewritten on every flush.
        if (!dirty) return

        // A copy of items is encoded, and the encoded JSON replaces the whole stored value under
        // key.
        changes.putString(key, adapter.toJson(items.toList()))
        dirty = false
    }
}
