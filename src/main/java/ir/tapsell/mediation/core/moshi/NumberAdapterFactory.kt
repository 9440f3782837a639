package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Serves values typed only as Object (Any) through NumberJsonAdapter, so their numbers decode as
 * Long or Double instead of Moshi's plain Double.
 */
internal class NumberAdapterFactory : JsonAdapter.Factory {
  override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
    // Only plain Any with no qualifier is served; any other type falls through to the next
    // factory.
    if (type != Any::class.java || annotations.isNotEmpty()) return null
    // The adapter that would otherwise serve Any is handed in, skipping this factory so it doesn't
    // wrap itself.
    return NumberJsonAdapter(moshi.nextAdapter(this, type, annotations))
  }
}
