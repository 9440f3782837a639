package ir.tapsell.mediation.network

import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface TapsellApi {

    /**
     * Suspends and returns the raw Response so the caller can read the status code and message
     * before using the body.
     */
    @GET("api/v1/ad-network-app/enabled/{appId}")
    suspend fun fetchEnabledAdNetworks(
        @Path("appId") appId: String
    ): Response<AdNetworksConfigResponse>

    /**
     * Retrofit leaves out a header whose value is null, so each time field is sent only when
     * known.
     */
    @POST("api/v1/report/{appId}")
    fun sendReports(
        @Header("time") time: Time?,
        @Header("ntp-time") ntpTime: Long?,
        @Header("google-ntp-time") trustedTime: Long?,
        @Header("timezone") timezone: String?,
        @Header("auto-timezone") autoTimezone: Boolean?,
        @Header("auto-time") autoTime: Boolean?,
        @Path("appId") appId: String,
        @Body reports: List<Report>
    ): Call<ResponseBody>

    @POST("api/v1/waterfall/default/{appId}")
    fun fetchDefaultWaterfall(
        @Path("appId") appId: String,
        @Body request: WaterfallRequest
    ): Call<Map<String, WaterfallResponse>>

    /**
     * Unlike the other calls, the app id travels as a header here because the path holds the zone
     * id.
     */
    @POST("api/v1/waterfall/zone/{zoneId}")
    fun fetchZoneWaterfall(
        @Header("app-id") appId: String,
        @Header("request-id") requestId: String,
        @Path("zoneId") zoneId: String,
        @Body request: WaterfallRequest
    ): Call<WaterfallResponse>

}
