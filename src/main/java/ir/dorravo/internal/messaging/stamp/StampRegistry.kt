package ir.dorravo.internal.messaging.stamp

import ir.tapsell.mediation.core.network.model.DeviceInfoModel
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider

/**
 * The device and app a parcel comes from, stamped on every parcel.
 */
internal class StampRegistry(private val deviceInfoModelProvider: DeviceInfoModelProvider) {
    /**
     * The provider is asked again for every stamp; nothing is kept here.
     */
    fun stamp(): DeviceInfoModel = deviceInfoModelProvider.deviceInfo
}
