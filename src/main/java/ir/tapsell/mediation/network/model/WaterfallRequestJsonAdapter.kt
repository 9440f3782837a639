/*
 * Converts WaterfallRequest to and from JSON for Moshi, with one delegate adapter per property.
 * fromJson reads the four known names in any order and skips all others. It then builds the object
 * in one of two ways: directly when both privacySettings and extraParams were present, or through
 * a default-arguments constructor found by reflection when either was absent. A bit mask records
 * which of those two were read and chooses the path. toJson writes all four properties in a fixed
 * order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class WaterfallRequestJsonAdapter(moshi: Moshi) : JsonAdapter<WaterfallRequest>() {
    /**
     * Names are listed in the order connectionType, carrier, privacySettings, extraParams, so
     * selectName returns 0 to 3 for them and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "connectionType", "carrier", "privacySettings", "extraParams")

    private val connectionTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "connectionType")

    private val carrierAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "carrier")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    private val extraParamsAdapter: JsonAdapter<ExtraParams?> =
        moshi.adapter(ExtraParams::class.java, emptySet(), "extraParams")

    /**
     * Set after the first reflective lookup in fromJson and reused after that; it is volatile so a
     * value stored by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<WaterfallRequest>? = null

    /**
     * Capacity 38 is the exact length of the result: 20 for the prefix, 16 for the class name and
     * 2 for the parentheses.
     */
    override fun toString(): String =
        buildString(capacity = 38) { append("GeneratedJsonAdapter").append('(').append("WaterfallRequest").append(')') }

    override fun fromJson(reader: JsonReader): WaterfallRequest {
        var connectionType: String? = null
        var carrier: String? = null
        var privacySettings: PrivacySettings? = null
        var extraParams: ExtraParams? = null

        // Starts with all bits set. Bit 2 (0x4) is cleared when privacySettings is read and bit 3
        // (0x8) when extraParams is read, so reading both leaves -1 with those two bits cleared,
        // which is -13.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null fails here at once, while a key that is absent fails only after
                    // the loop, when the object is built.
                    connectionType = this.connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType",
                            "connectionType", reader)
                }
                1 -> {
                    carrier = this.carrierAdapter.fromJson(reader)
                }
                2 -> {
                    privacySettings = this.privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacySettings",
                            "privacySettings", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // An explicit JSON null still clears bit 3, so null is passed to the
                    // constructor instead of the default.
                    extraParams = this.extraParamsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON holding only connectionType leaves the mask at -1, so the reflective
        // branch runs and defaults fill privacySettings and extraParams. In the direct branch the
        // cast of privacySettings cannot fail, because bit 2 is cleared only after a non-null
        // value was read. If a key repeats, the later value overwrites the earlier one.
        return if (mask0 == -13) {
            // Every parameter with a default was read, so the constructor is called directly
            WaterfallRequest(
                connectionType = connectionType ?: throw Util.missingProperty("connectionType",
                        "connectionType", reader),
                carrier = carrier,
                privacySettings = privacySettings as PrivacySettings,
                extraParams = extraParams
            )
        } else {
            // Some parameters with defaults are missing; use the synthetic default-arguments constructor
            val localConstructor: Constructor<WaterfallRequest> = this.constructorRef ?: WaterfallRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, PrivacySettings::class.java, ExtraParams::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The mask selects the defaults to apply; null stands for the constructor marker
            localConstructor.newInstance(
                connectionType ?: throw Util.missingProperty("connectionType", "connectionType",
                        reader),
                carrier,
                privacySettings,
                extraParams,
                mask0,
                null
            )
        }
    }

    /**
     * Names every property, nullable ones included, in a fixed order. How a null carrier or
     * extraParams value appears in the output is left to the delegate adapters and the writer's
     * settings.
     */
    override fun toJson(writer: JsonWriter, value: WaterfallRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("connectionType")
        this.connectionTypeAdapter.toJson(writer, value.connectionType)
        writer.name("carrier")
        this.carrierAdapter.toJson(writer, value.carrier)
        writer.name("privacySettings")
        this.privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("extraParams")
        this.extraParamsAdapter.toJson(writer, value.extraParams)
        writer.endObject()
    }
}
