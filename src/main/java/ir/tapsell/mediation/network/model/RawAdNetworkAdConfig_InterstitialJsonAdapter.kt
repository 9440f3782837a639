/*
 * Converts the JSON object form of an interstitial ad-network config to and from
 * RawAdNetworkAdConfig.Interstitial with Moshi. Three delegate adapters handle the five known keys
 * on both the read and the write side. While reading, a bit mask records whether "options" was
 * supplied. If it was, the constructor is called directly; if not, a reflectively found
 * constructor is used so that the class supplies its own default for options. Writing always emits
 * all five keys in the same order.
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

class RawAdNetworkAdConfig_InterstitialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.Interstitial>() {

    /**
     * The position of each name here is the index returned by selectName, which picks the branches
     * 0 to 4 in fromJson.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
            "timeout", "options")

    /**
     * Shared by adNetwork and zoneId; timeAdapter is likewise shared by gapTime and timeout.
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
    private var constructorRef: Constructor<RawAdNetworkAdConfig.Interstitial>? = null

    @Suppress("unchecked_cast", "DEPRECATION")
    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Interstitial? = reader.run {
        // Bit 4 is cleared once "options" was read; otherwise the default-arguments constructor is used
        var mask0 = -1
        // Null means the key has not been seen yet, which is what lets a missing required key be
        // detected after the loop.
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        beginObject()
        // Keys may arrive in any order, and a repeated key keeps only its last value.
        loop@ while (hasNext()) {
            when (reader.selectName(nameOptions)) {
                -1 -> {
                    // Any name not in nameOptions is skipped together with its value, so extra
                    // server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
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
                    // A literal null for "options" throws, even though leaving the key out
                    // entirely is allowed.
                    options = adOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "options_", "options", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        endObject()
        // The value 0xffffffef is -17, which is all bits set except bit 4; mask0 reaches it only
        // when the options branch ran, so this branch always has every field that was read.
        if (mask0 == 0xffffffef.toInt()) {
            return@run RawAdNetworkAdConfig.Interstitial(
                    adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                    zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                    timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                    options = options!!
            )
        } else {
            // This path is taken when "options" was absent, so mask0 is still -1.
            val localConstructor: Constructor<RawAdNetworkAdConfig.Interstitial> =
                    this@RawAdNetworkAdConfig_InterstitialJsonAdapter.constructorRef ?:
                    RawAdNetworkAdConfig.Interstitial::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Time::class.java, Time::class.java, AdOptions::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this@RawAdNetworkAdConfig_InterstitialJsonAdapter.constructorRef = it }
            // With bit 4 set and options passed as null, the constructor applies the class's
            // default for options, while the four required fields still throw missingProperty if
            // absent.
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

    override fun toJson(writer: JsonWriter, value: RawAdNetworkAdConfig.Interstitial?) {
        if (value == null) {
            // A null value throws here; wrapping the adapter with nullSafe() makes it write JSON
            // null instead.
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
     * 55 is the exact result length: the 21-character prefix, the 33-character type name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(")
        append("RawAdNetworkAdConfig.Interstitial")
        append(')')
    }
}
