/*
 * Small helpers for grouping values in a map of lists, checking orientation and summing a string's
 * character codes.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.res.Configuration

/**
 * Creates the list on the first use of a key and appends otherwise; duplicates are kept, so adding
 * "x" twice to key "a" gives ["x", "x"].
 */
internal fun <T> MutableMap<String, MutableList<T>>.addToMapList(key: String, value: T) {
  when (this[key]) {
    null -> this[key] = mutableListOf(value)
    else -> this[key]?.add(value)
  }
}

internal fun Context.isLandscape(): Boolean =
  resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

// Sum of the character codes of the string
internal val String.value: Int
  get() = this.map { it.toInt() }.sum()
