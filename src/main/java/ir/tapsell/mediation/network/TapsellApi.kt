/*
 * Retrofit declarations for the mediation server's endpoints, resolved against the base URL given
 * when the service is created. Only fetchEnabledAdNetworks is a suspend function returning
 * Response, which lets the caller inspect the status code. The others return a Call that the
 * caller must execute or enqueue.
 */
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

internal interface TapsellApi {

    @GET("api/v1/ad-network-app/enabled/{appId}")
    suspend fun fetchEnabledAdNetworks(
        @Path("appId") appId: String
    ): Response<AdNetworksConfigResponse>

    /**
     * Retrofit leaves out a header whose value is null, so each time-related header is sent only
     * when the caller knows its value.
     */
    @POST("api/v1/report/{appId}")
    fun sendReports(
        @Header("time") timeStamp: Time?,
        @Header("ntp-time") internetTime: Long?,
        @Header("google-ntp-time") sdkTimestamp: Long?,
        @Header("timezone") timezone: String?,
        @Header("auto-timezone") autoTimezoneEnabled: Boolean?,
        @Header("auto-time") autoTimeEnabled: Boolean?,
        @Path("appId") mediationID: String,
        @Body eventList: List<@JvmSuppressWildcards Report>
    ): Call<ResponseBody>

    /**
     * The reply map's keys become the waterfalls' zone ids in WaterfallsMapper.
     */
    @POST("api/v1/waterfall/default/{appId}")
    fun requestDefaultWaterfalls(
        @Path("appId") mediationID: String,
        @Body waterfallRequest: WaterfallRequest
    ): Call<Map<String, WaterfallResponse>>

    /**
     * Unlike the other endpoints, the app id goes in a header here, and the path carries the zone.
     */
    @POST("api/v1/waterfall/zone/{zoneId}")
    fun requestWaterfall(
        @Header("app-id") mediationID: String,
        @Header("request-id") requestId: String,
        @Path("zoneId") waterfallId: String,
        @Body waterfallRequest: WaterfallRequest
    ): Call<WaterfallResponse>

}
