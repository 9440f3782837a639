package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.ad.Color
import java.lang.reflect.Type

/**
 * The billboard's own value adapters: colours are read and written as hex strings.
 */
internal class BillboardJsonAdapter : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Any other type, or a Color.Jsonized with a qualifier annotation, falls through to
        // Moshi's other factories.
        if (type != Color.Jsonized::class.java || annotations.isNotEmpty()) return null
        return ColorJsonAdapter().nullSafe()
    }
}
