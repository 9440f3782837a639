/*
 * Turns IntentAction objects into JSON and back, using the keys uri, action, category,
 * market_package_name and resolvers, each a nullable string or string list. fromJson reads the
 * keys in any order, skips unknown ones and records in a bit mask which of the five were seen. If
 * all five appear, it calls the primary constructor. Otherwise it passes the mask to Kotlin's
 * synthetic default-argument constructor, which is looked up by reflection once and cached in
 * constructorRef. toJson always writes the five keys in a fixed order.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class IntentActionJsonAdapter(moshi: Moshi) : JsonAdapter<IntentAction>() {

    /**
     * Cached reflective constructor. It is volatile so a value set on one thread is seen by
     * others; concurrent first calls may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<IntentAction>? = null

    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * branch numbers 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uri", "action", "category",
            "market_package_name", "resolvers")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "data")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "categories")

    override fun fromJson(reader: JsonReader): IntentAction {
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        var uri: String? = null
        var action: String? = null
        var category: List<String>? = null
        var marketPackageName: String? = null
        var resolvers: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key isn't in options, so both name and value are skipped
            // and reading goes on at the next key. A repeated key is read again and its last value
            // wins.
            when (reader.selectName(options)) {
                0 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    category = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    marketPackageName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    resolvers = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five properties were present
        if (mask == -32) {
            return IntentAction(
                    uri = uri,
                    action = action,
                    category = category,
                    marketPackageName = marketPackageName,
                    resolvers = resolvers
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor
        val localConstructor: Constructor<IntentAction> = this.constructorRef
                ?: IntentAction::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        List::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Bits still set in mask tell the synthetic constructor which parameters to replace with
        // defaults. For example, JSON holding only uri gives mask -2, so the other four take their
        // defaults while uri keeps the value read, even if that value was null.
        return localConstructor.newInstance(uri, action, category, marketPackageName, resolvers, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: IntentAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value.action)
        writer.name("category")
        nullableListOfStringAdapter.toJson(writer, value.category)
        writer.name("market_package_name")
        nullableStringAdapter.toJson(writer, value.marketPackageName)
        writer.name("resolvers")
        nullableListOfStringAdapter.toJson(writer, value.resolvers)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(IntentAction)"
    }
}
