/*
 * Builds a DeviceInfoModel from the four helpers, the platform() value and the context's package
 * name. The helpers come in through the constructor, and the model is never stored.
 */
package ir.tapsell.mediation.core.network.model

import android.content.Context
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelper

/**
 * Gathers the device's description that the user id request carries, read anew on each access.
 */
class DeviceInfoModelProvider(
    private val deviceInfoHelper: DeviceInfoHelper,
    private val deviceIdHelper: DeviceIdHelper,
    private val appInfoHelper: ApplicationInfoHelper,
    private val googleServicesHelper: GoogleServicesHelper,
    private val context: Context,
) {
    /**
     * Every read calls all the helpers again, so a caller that needs one consistent snapshot
     * should keep the result. The advertising and app set fields are null when the matching
     * googleServicesHelper info is null, so limitAdTrackingEnabled can be null rather than false.
     * The same holds for gmsVersion when mobileServiceInfo is null. Five fields,
     * faceBookAttributionId, amazonFireAdvertisingId, amazonFireLimitAdTracking, imei and
     * adjustId, are null on every read.
     */
    val deviceInfo: DeviceInfoModel
        get() = DeviceInfoModel(
            deviceOs = "android",
            deviceOsVersion = deviceInfoHelper.osVersion(),
            developmentPlatform = platform().name,
            androidId = deviceIdHelper.getAndroidId(),
            appSetId = googleServicesHelper.applicationSetInfo?.id,
            appSetScope = googleServicesHelper.applicationSetInfo?.scope,
            appVersionCode = appInfoHelper.getApplicationVersionCode(),
            appVersionName = appInfoHelper.getApplicationVersion(),
            packageName = context.packageName,
            deviceBrand = deviceInfoHelper.brand(),
            deviceModel = deviceInfoHelper.model(),
            deviceLanguage = deviceInfoHelper.language(),
            advertisingId = googleServicesHelper.advertisingInfo?.id,
            limitAdTrackingEnabled = googleServicesHelper.advertisingInfo?.isLimitAdTrackingEnabled,
            deviceManufacturer = deviceInfoHelper.manufacturer(),
            deviceBoard = deviceInfoHelper.board(),
            deviceProduct = deviceInfoHelper.product(),
            deviceDesignName = deviceInfoHelper.designName(),
            deviceDisplayName = deviceInfoHelper.displayName(),
            screenLayoutSize = deviceInfoHelper.screenLayoutSize(),
            screenWidth = deviceInfoHelper.screenWidth(),
            screenHeight = deviceInfoHelper.screenHeight(),
            screenDensity = deviceInfoHelper.screenDensity(),
            faceBookAttributionId = null,
            amazonFireAdvertisingId = null,
            amazonFireLimitAdTracking = null,
            bootloaderVersion = deviceInfoHelper.bootloaderVersion(),
            cpuAbi = deviceInfoHelper.cpuAbi(),
            imei = null,
            adjustId = null,
            gmsVersion = googleServicesHelper.mobileServiceInfo?.apkVersion,
        )
}
