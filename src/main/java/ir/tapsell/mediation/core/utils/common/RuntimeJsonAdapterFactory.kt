/*
 * Registration fills two label maps and an optional default. create() then builds one Moshi
 * adapter per class subtype and a generic value adapter, wrapped null-safe. Reading peeks at the
 * object to find the label before choosing what consumes it. Writing looks up the value's label,
 * writes it first and then the fields from the subtype's adapter.
 */
package ir.tapsell.mediation.core.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes a polymorphic base type: the JSON object's [labelKey] field names the subtype.
 * A subtype is a class, read and written by its own adapter, or a single instance, written as its
 * label alone. A label that is missing or not registered gives the default subtype when one is
 * set, otherwise the read fails.
 */
class RuntimeJsonAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String
) : JsonAdapter.Factory {
    private val subtypes = linkedMapOf<String, Class<out T>>()
    private val instances = linkedMapOf<String, T>()
    private var defaultSubtype: T? = null

    fun registerSubtype(subtype: Class<out T>, label: String): RuntimeJsonAdapterFactory<T> {
        // Both maps are checked, so a label can't name both a class and an instance.
        require(label !in subtypes && label !in instances) { "Labels must be unique: $label" }
        subtypes[label] = subtype
        return this
    }

    fun registerSubtype(instance: T, label: String): RuntimeJsonAdapterFactory<T> {
        require(label !in subtypes && label !in instances) { "Labels must be unique: $label" }
        instances[label] = instance
        return this
    }

    /**
     * Calling it again replaces the earlier default.
     */
    fun registerDefaultSubtype(instance: T): RuntimeJsonAdapterFactory<T> {
        defaultSubtype = instance
        return this
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        // Class adapters are captured when create runs, so a class registered later is missing
        // from them. Instances and the default are read from the live fields.
        val adapters = subtypes.mapValues { moshi.adapter<Any>(it.value) }
        return RuntimeJsonAdapter(adapters, moshi.adapter(Any::class.java).nullSafe()).nullSafe()
    }

    private inner class RuntimeJsonAdapter(
        private val adapters: Map<String, JsonAdapter<Any>>,
        private val valueAdapter: JsonAdapter<Any>
    ) : JsonAdapter<Any>() {
        override fun fromJson(reader: JsonReader): Any? {
            // peekJson reads ahead on a copy, so the label may sit anywhere in the object and the
            // real reader stays at its start for the subtype adapter.
            val label = reader.peekJson().use { readLabel(it) }
            adapters[label]?.let { return it.fromJson(reader) }
            reader.skipValue()
            // An instance or the default is a fixed value, so the object's other fields are
            // skipped. For example, {"type":"x","a":1} with "x" registered as an instance returns
            // that instance.
            return instances[label] ?: defaultSubtype
                ?: throw JsonDataException("Unknown $labelKey '$label' for ${baseType.simpleName} at ${reader.path}")
        }

        private fun readLabel(reader: JsonReader): String? {
            reader.beginObject()
            while (reader.hasNext()) {
                // Only the first string-valued label field counts. A label field holding any other
                // type is skipped like other fields, and the label then counts as missing.
                if (reader.nextName() == labelKey && reader.peek() == JsonReader.Token.STRING) {
                    return reader.nextString()
                }
                reader.skipValue()
            }
            return null
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // Instances are matched by equals and classes by isInstance. When a value matches
            // both, the instance label is written, but the fields still come from the class.
            val instanceLabel = instances.entries.firstOrNull { it.value == value }?.key
            val classLabel = subtypes.entries.firstOrNull { it.value.isInstance(value) }?.key
            val label = instanceLabel ?: classLabel
            // If the subtype adapter's JSON value is not an object, only the label is written.
            val fields = classLabel?.let { adapters.getValue(it).toJsonValue(value) as? Map<*, *> }
            writer.beginObject()
            // A value that matches no registration is written as an empty object {}.
            if (label != null) writer.name(labelKey).value(label)
            fields?.forEach { (name, field) ->
                if (name != labelKey) {
                    writer.name(name.toString())
                    valueAdapter.toJson(writer, field)
                }
            }
            writer.endObject()
        }
    }

    companion object {
        /**
         * The only way to build a factory. JvmStatic lets Java call it as
         * RuntimeJsonAdapterFactory.of(...).
         */
        @JvmStatic
        fun <T> of(baseType: Class<T>, labelKey: String): RuntimeJsonAdapterFactory<T> =
            RuntimeJsonAdapterFactory(baseType, labelKey)
    }
}
