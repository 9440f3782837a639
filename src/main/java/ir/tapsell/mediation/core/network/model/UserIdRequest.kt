package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonClass

/**
 * The body of the user id request: the device's description.
 */
@JsonClass(generateAdapter = true)
data class UserIdRequest(val deviceInfo: DeviceInfoModel)
