/*
 * Shared helpers for get-or-create lookup of keyed relays and dp-to-pixel conversion.
 */
package ir.tapsell.mediation.utils.common

import android.content.Context
import android.util.TypedValue

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay

/**
 * On a miss, stores a new relay, so later calls with the same key share it.
 */
inline fun <reified T> MutableMap<String, BehaviorRelay<T>>.fetchOrCreate(key: String): BehaviorRelay<T> =
    this[key] ?: BehaviorRelay<T>().also {
        this[key] = it
    }

/**
 * Negative values pass through unchanged; otherwise 10 dp at density 2.0 becomes 20 px, truncated.
 */
internal fun normalizedPixel(
    context: Context,
    dpValue: Int,
) = if (dpValue < 0) dpValue
else TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dpValue.toFloat(),
    context.resources.displayMetrics
).toInt()
