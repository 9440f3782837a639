/*
 * Holds the Moshi instance used for JSON, built by default with number, time and date adapters
 * plus Kotlin reflection added last as the fallback; typed helpers turn a null result into
 * TapsellException.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.TimeAdapterFactory
import java.lang.reflect.Type

class TapsellMoshi(var moshi: Moshi) {

  constructor() : this(
    Moshi.Builder()
        .add(NumberAdapterFactory())
        .add(TimeAdapterFactory)
        .add(DateAdapter())
        .addLast(KotlinJsonAdapterFactory())
        .build()
  )

  /**
   * Replaces the held instance, so every later call on this object sees the added adapters.
   */
  fun enhance(enhancer: (Moshi.Builder) -> Unit) {
    moshi = moshi.newBuilder()
        .apply(enhancer)
        .build()
  }

  /**
   * Leaves this object untouched and returns a separate instance with the additions.
   */
  fun extend(enhancer: (Moshi.Builder) -> Unit): TapsellMoshi {
    val extendedMoshi = moshi.newBuilder()
        .apply(enhancer)
        .build()
    return TapsellMoshi(extendedMoshi)
  }

  fun <T : Any> fromJson(type: Class<T>, value: String): T {
    // A JSON null gives null from the adapter, which becomes the exception here.
    return adapter(type).fromJson(value)
        ?: throw TapsellException("Unable to deserialize ${type.simpleName} value.")
  }

  fun <T> toJson(type: Class<T>, value: T): String {
    return adapter(type).toJson(value)
        ?: throw TapsellException("Unable to serialize ${type.simpleName} value.")
  }

  fun <T> adapter(type: Type): JsonAdapter<T> = moshi.adapter(type)
  fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)

}
