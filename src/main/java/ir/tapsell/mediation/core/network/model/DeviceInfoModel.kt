/*
 * Holds one immutable snapshot of device, app, screen and advertising identifiers for Moshi JSON
 * conversion. Only deviceOs, deviceOsVersion and developmentPlatform are non-null, and every other
 * field may be absent.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this class's adapter at compile time, and property names become JSON keys
 * unchanged. When reading, a missing or null value for any of the three non-null fields throws
 * JsonDataException.
 */
@JsonClass(generateAdapter = true)
data class DeviceInfoModel(
    val deviceOs: String,
    val deviceOsVersion: Int,
    val developmentPlatform: String,
    val androidId: String?,
    val appSetId: String?,
    val appSetScope: Int?,
    val appVersionCode: Long?,
    val appVersionName: String?,
    val packageName: String?,
    val deviceBrand: String?,
    val deviceModel: String?,
    val deviceLanguage: String?,
    val advertisingId: String?,
    val limitAdTrackingEnabled: Boolean?,
    val deviceManufacturer: String?,
    val deviceBoard: String?,
    val deviceProduct: String?,
    val deviceDesignName: String?,
    val deviceDisplayName: String?,
    val screenLayoutSize: Int?,
    val screenWidth: Int?,
    val screenHeight: Int?,
    val screenDensity: Int?,
    val faceBookAttributionId: String?,
    val amazonFireAdvertisingId: String?,
    val amazonFireLimitAdTracking: Int?,
    val bootloaderVersion: String?,
    val cpuAbi: String?,
    val imei: String?,
    val adjustId: String?,
    val gmsVersion: Long?
)
