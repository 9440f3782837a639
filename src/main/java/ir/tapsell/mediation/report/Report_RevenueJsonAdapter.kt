/*
 * Converts Report.Revenue to and from JSON objects with Moshi, delegating each property to a
 * per-type adapter obtained once from the supplied Moshi instance. Reading collects each known key
 * into a local variable and rejects explicit nulls or absence for the required properties. A bit
 * mask records which of the three defaulted properties (privacySettings, time, id) appeared. If
 * all three appeared it calls the constructor directly; otherwise it uses a cached, reflectively
 * found constructor that fills in the defaults. Writing emits all thirteen keys in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.ConnectionType
import java.lang.reflect.Constructor

internal class Report_RevenueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Report.Revenue>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the branch
   * numbers in fromJson; the JSON key "connection" feeds the connectionType property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId",
      "zoneId", "configId", "connection", "adNetwork", "subNetwork",
      "requestResponseLatency", "deviceTimeInfo", "waterfallId", "revenue",
      "privacySettings", "time", "id")

  /**
   * Shared by requestId, zoneId, configId, waterfallId and id, all of which must be non-null
   * strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
      moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  /**
   * Typed as nullable so a JSON null for subNetwork is kept instead of rejected.
   */
  private val subNetworkAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subNetwork")

  /**
   * Used for both requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo?> =
      moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  private val revenueAdapter: JsonAdapter<AdRevenue?> =
      moshi.adapter(AdRevenue::class.java, emptySet(), "revenue")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Volatile so a constructor found by one thread is seen by others. Two threads racing here may
   * each look it up once, and both get an equivalent constructor.
   */
  @Volatile
  private var cachedConstructor: Constructor<Report.Revenue>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Report.Revenue").append(')')
  }

  override fun fromJson(reader: JsonReader): Report.Revenue {
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: ConnectionType? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var waterfallId: String? = null
    var revenue: AdRevenue? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // Starts with all bits set. Bits 10, 11 and 12 are cleared when privacySettings, time or id is
    // read, and a set bit later tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for a key not in the list.
      when (reader.selectName(options)) {
        // A present key with a JSON null throws unexpectedNull here, which is a different error
        // from the missingProperty thrown later for a key that never appeared.
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)
        3 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "connectionType", "connection", reader)
        // adNetwork and subNetwork accept null and have no mask bit, so an absent key leaves them
        // null.
        4 -> adNetwork = adNetworkAdapter.fromJson(reader)
        5 -> subNetwork = subNetworkAdapter.fromJson(reader)
        6 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "requestResponseLatency", "requestResponseLatency", reader)
        // Although this adapter is typed nullable, a null deviceTimeInfo is still rejected.
        7 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "deviceTimeInfo", "deviceTimeInfo", reader)
        8 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        9 -> revenue = revenueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revenue",
            "revenue", reader)
        10 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "privacySettings", "privacySettings", reader)
          // 0xfffffbff clears only bit 10 (value 1024); bits 11 and 12 are cleared the same way
          // below.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe3ff is all bits set except 10, 11 and 12, so it matches only when all three defaulted
    // keys were read. If only time was missing, mask0 would be 0xfffff3ff... no: clearing bits 10
    // and 12 gives 0xffffebff, which fails this test and takes the reflective path. The casts
    // below hold because a bit is cleared only after a non-null value was assigned.
    if (mask0 == 0xffffe3ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Report.Revenue(
          requestId = requestId ?: throw Util.missingProperty("requestId", "requestId",
              reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType = connectionType ?: throw Util.missingProperty("connectionType",
              "connection", reader),
          adNetwork = adNetwork,
          subNetwork = subNetwork,
          requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty(
              "requestResponseLatency", "requestResponseLatency", reader),
          deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
              "deviceTimeInfo", reader),
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId",
              "waterfallId", reader),
          revenue = revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
          privacySettings = privacySettings as PrivacySettings,
          time = time as Time,
          id = id as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which includes default values for
      // absent fields
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Report.Revenue> = this.cachedConstructor ?:
          Report.Revenue::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, ConnectionType::class.java, AdNetwork.Name::class.java, String::class.java,
          Time::class.java, DeviceTimeInfo::class.java, String::class.java, AdRevenue::class.java,
          PrivacySettings::class.java, Time::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // Required properties still throw missingProperty before the constructor runs. Absent
      // defaulted properties are passed as null, and mask0 tells the constructor which of them to
      // replace with defaults. The final null fills the marker parameter slot.
      return localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo",
              reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
          privacySettings,
          time,
          id,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, `value`: Report.Revenue?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, `value`.requestId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, `value`.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, `value`.configId)
    // Written under "connection", the same key that fromJson reads back into connectionType.
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, `value`.connectionType)
    writer.name("adNetwork")
    // A null adNetwork or subNetwork goes through its nullable adapter; whether the key then
    // appears depends on the writer's serializeNulls setting.
    adNetworkAdapter.toJson(writer, `value`.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, `value`.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, `value`.requestResponseLatency)
    writer.name("deviceTimeInfo")
    deviceTimeInfoAdapter.toJson(writer, `value`.deviceTimeInfo)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, `value`.waterfallId)
    writer.name("revenue")
    revenueAdapter.toJson(writer, `value`.revenue)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, `value`.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, `value`.time)
    writer.name("id")
    stringAdapter.toJson(writer, `value`.id)
    writer.endObject()
  }
}
