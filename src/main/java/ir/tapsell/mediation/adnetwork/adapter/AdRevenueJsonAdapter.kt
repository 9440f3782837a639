/*
 * Reads and writes AdRevenue as a JSON object with the keys amount, precisionType and
 * currencyCode. Reading maps each key to its index in a fixed options list, passes the value to a
 * Moshi adapter for its type, and records in a bit mask whether precisionType appeared. If it
 * appeared, the primary constructor is used. If not, a reflective constructor is looked up once,
 * cached, and given the mask so that AdRevenue applies its own default. Writing emits all three
 * keys in a fixed order.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.ad.MoshiAdapters
import ir.tapsell.mediation.ad.StringBuilders
import java.lang.reflect.Constructor

class AdRevenueJsonAdapter(moshi: Moshi) : JsonAdapter<AdRevenue>() {
    /**
     * Volatile so that a constructor found by one thread is seen by others; concurrent first calls
     * may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<AdRevenue>? = null

    /**
     * This order fixes the indexes selectName returns: 0 amount, 1 precisionType, 2 currencyCode,
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount",
        "precisionType",
        "currencyCode")

    private val doubleAdapter: JsonAdapter<Double> = MoshiAdapters.adapter(moshi, Double::class.javaPrimitiveType, "amount",
        "moshi.adapter(Double::cl…ptySet(),\n      \"amount\")")

    private val precisionTypeAdapter: JsonAdapter<RevenuePrecisionType> = MoshiAdapters.adapter(moshi, RevenuePrecisionType::class.java,
        "precisionType",
        "moshi.adapter(RevenuePre…tySet(), \"precisionType\")")

    private val currencyCodeAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi, String::class.java, "currencyCode",
        "moshi.adapter(String::cl…(),\n      \"currencyCode\")")

    override fun fromJson(reader: JsonReader): AdRevenue {
        var amount: Double? = null
        var precisionType: RevenuePrecisionType? = null
        var currencyCode: String? = null
        // A set bit 1 means precisionType was not read; all bits start set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    amount = this.doubleAdapter.fromJson(reader) ?: throw unexpectedNull("amount",
                        "amount",
                        reader)
                }
                1 -> {
                    precisionType = this.precisionTypeAdapter.fromJson(reader) ?: throw unexpectedNull("precisionType",
                        "precisionType",
                        reader)
                    // Clears bit 1, so -1 becomes -3, the value checked after the loop.
                    mask0 = mask0 and -0x3
                }
                2 -> {
                    currencyCode = this.currencyCodeAdapter.fromJson(reader) ?: throw unexpectedNull("currencyCode",
                        "currencyCode",
                        reader)
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra input fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means precisionType was read, so the plain constructor can take it as non-null.
        if (mask0 == -0x3) {
            return AdRevenue(amount ?: throw missingProperty("amount", "amount", reader),
                precisionType!!,
                currencyCode
                    ?: throw missingProperty("currencyCode",
                        "currencyCode",
                        reader))
        } else {
            // The default-arguments constructor takes a trailing Int mask, whose bit 1 still set
            // tells it to fill precisionType, and a marker parameter that receives null.
            val localConstructor: Constructor<AdRevenue> = this.constructorRef ?: AdRevenue::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                RevenuePrecisionType::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // amount and currencyCode have no fallback, so their absence throws missingProperty
            // here, as in the other branch. Explicit JSON nulls already threw unexpectedNull in
            // the loop.
            return localConstructor.newInstance(amount ?: throw missingProperty("amount", "amount", reader),
                precisionType,
                currencyCode ?: throw missingProperty("currencyCode", "currencyCode", reader),
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdRevenue?) {
        if (value_ == null) {
            // Null is rejected rather than written as JSON null; nullSafe is the wrapper for
            // nullable output.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("amount")
            this.doubleAdapter.toJson(writer, value_.amount)
            writer.name("precisionType")
            this.precisionTypeAdapter.toJson(writer, value_.precisionType)
            writer.name("currencyCode")
            this.currencyCodeAdapter.toJson(writer, value_.currencyCode)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return StringBuilders.build(31, "GeneratedJsonAdapter(AdRevenue)", "StringBuilder(capacity).…builderAction).toString()")
    }
}
