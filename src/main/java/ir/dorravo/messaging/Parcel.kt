package ir.dorravo.messaging

import ir.dorravo.internal.messaging.message.Message
import ir.tapsell.mediation.core.network.model.DeviceInfoModel

/**
 * The pending messages sent together in one request, with the user and device they come from.
 */
internal class Parcel(
    val id: String,
    val userId: String?,
    val customUserId: String?,
    val device: DeviceInfoModel,
    val messages: List<Message>,
)
