/*
 * Converts AdRequestModel to and from JSON under the keys request, appId and deviceInfo, handing
 * each value to an adapter fetched from Moshi once at construction. Reading accepts keys in any
 * order, skips unknown ones and builds the model only after the object closes. Writing always
 * emits all three keys in a fixed order, and nulls are rejected both ways.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.network.model.DeviceInfoModel

internal class AdRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdRequestModel>() {
    /**
     * Each name's position here is what selectName returns, so the when branches 0, 1 and 2 depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request", "appId",
        "deviceInfo")

    private val requestAdapter: JsonAdapter<AdRequest> = moshi.adapter(AdRequest::class.java,
        emptySet(), "request")

    private val appIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "appId")

    private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> =
        moshi.adapter(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

    override fun fromJson(reader: JsonReader): AdRequestModel {
        var request: AdRequest? = null
        var appId: String? = null
        var deviceInfo: DeviceInfoModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an explicit JSON null for a known
            // key throws at once instead of counting as absent.
            when (reader.selectName(options)) {
                0 ->
                    request = requestAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("request", "request",
                            reader)
                1 ->
                    appId = appIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appId", "appId", reader)
                2 ->
                    deviceInfo = deviceInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceInfo", "deviceInfo",
                            reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value must both be skipped so the reader stays positioned
                    // on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are only caught here, after the whole object is read, checked in argument
        // order; for example, an object holding only appId fails on request first.
        return AdRequestModel(
                request = request ?: throw Util.missingProperty("request", "request", reader),
                appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
                deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo",
                        reader)
        )
    }

    /**
     * There is no null output path, so a null model must be handled by a nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: AdRequestModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request")
        requestAdapter.toJson(writer, value.request)
        writer.name("appId")
        appIdAdapter.toJson(writer, value.appId)
        writer.name("deviceInfo")
        deviceInfoAdapter.toJson(writer, value.deviceInfo)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AdRequestModel").append(')') }
}
