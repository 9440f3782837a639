package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.minutes

/**
 * One enabled ad network as the server sends it; the name is kept as received and mapped to a
 * known network afterwards.
 */
@JsonClass(generateAdapter = true)
internal data class RawAdNetworkConfig(
    @Json(name = "name")
    val name: String,

    @Json(name = "appKey")
    val appKey: String,

    @Json(name = "appId")
    val appId: String? = null,

    @Json(name = "timeout")
    val timeout: Time = minutes(1)
)
