/*
 * JSON payload combining an ad request with the app id and device info, with its Moshi adapter
 * generated.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.network.model.DeviceInfoModel

@JsonClass(generateAdapter = true)
internal data class AdRequestModel(
    val request: AdRequest, val appId: String, val deviceInfo: DeviceInfoModel
)
