/*
 * Converts the JSON object form of a banner ad-network config to and from
 * RawAdNetworkAdConfig.Banner with Moshi. Reading and writing both use the same three delegate
 * adapters for the five known keys. fromJson records whether "options" was present in a bit mask.
 * That mask chooses between calling the Kotlin constructor directly and calling, through
 * reflection, a constructor that lets the class fill in its own default for options. toJson always
 * writes all five keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class RawAdNetworkAdConfig_BannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.Banner>() {

    /**
     * Key order sets the selectName indices 0 to 4 used by the when branches in fromJson, so
     * reordering these names would shift which field each branch fills.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
            "timeout", "options")

    /**
     * One delegate serves both adNetwork and zoneId, and likewise timeAdapter below serves both
     * gapTime and timeout.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(), "adNetwork")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(
            Time::class.java,
            emptySet(), "gapTime")

    private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(
            AdOptions::class.java,
            emptySet(), "options")

    @Volatile
    private var constructorRef: Constructor<RawAdNetworkAdConfig.Banner>? = null

    @Suppress("unchecked_cast", "DEPRECATION")
    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Banner? = reader.run {
        // Bit 4 is cleared once "options" was read; otherwise the default-arguments constructor is used
        var mask0 = -1
        // Each field stays null until its key is seen, so a missing key can be told apart from one
        // that was read.
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        beginObject()
        // If a key appears twice, the later value overwrites the earlier one.
        loop@ while (hasNext()) {
            when (reader.selectName(nameOptions)) {
                -1 -> {
                    // Unknown keys are dropped together with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required key fails here, unlike an absent key,
                    // which fails only after endObject.
                    adNetwork = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "adNetwork", "adNetwork", reader)
                }
                1 -> {
                    zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "zoneId", "zoneId", reader)
                }
                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gapTime", "gapTime", reader)
                3 -> {
                    timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "timeout", "timeout", reader)
                }
                4 -> {
                    options = adOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "options_", "options", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        endObject()
        // Example: "options" was read, so mask0 is -1 with bit 4 cleared, which is -17, and the
        // plain constructor is used. If "options" was absent, mask0 stays -1 and the else branch
        // runs.
        if (mask0 == 0xffffffef.toInt()) {
            // options!! cannot fail here, because mask0 equals -17 only after the options branch
            // assigned a non-null value.
            return@run RawAdNetworkAdConfig.Banner(
                    adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                    zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                    timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                    options = options!!
            )
        } else {
            val localConstructor: Constructor<RawAdNetworkAdConfig.Banner> =
                    this@RawAdNetworkAdConfig_BannerJsonAdapter.constructorRef ?:
                    RawAdNetworkAdConfig.Banner::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Time::class.java, Time::class.java, AdOptions::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this@RawAdNetworkAdConfig_BannerJsonAdapter.constructorRef = it }
            // Here options is null and mask0 still has bit 4 set, which makes the constructor use
            // its declared default for options; the trailing null fills the marker parameter.
            return@run localConstructor.newInstance(
                    adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                    timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                    options,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RawAdNetworkAdConfig.Banner?) {
        if (value == null) {
            // Null is rejected rather than written as JSON null; callers must wrap the adapter
            // with nullSafe() to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value.adNetwork)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value.timeout)
        writer.name("options")
        adOptionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }

    /**
     * The capacity 49 is the exact length of the result: 21 characters for the prefix, 27 for the
     * type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("RawAdNetworkAdConfig.Banner")
        append(')')
    }
}
