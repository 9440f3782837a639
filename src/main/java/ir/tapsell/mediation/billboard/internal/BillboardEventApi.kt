/*
 * Retrofit calls for the billboard: two POSTs marked @Gzip that upload lists of events and
 * callback reports, and a suspend GET to a URL the caller supplies.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.network.Gzip
import ir.tapsell.mediation.core.network.NoStandardHeaders
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Keeps the List parameters free of Java wildcard types so Retrofit's converters match them.
 */
@JvmSuppressWildcards
internal interface BillboardEventApi {
    @Gzip
    @POST("api/v1/ad/events/gzip")
    fun postEvents(@Body body: List<Event>): Call<ResponseBody>

    @Gzip
    @POST("api/v1/callback/report/gzip")
    fun postCallbackReports(@Body report: List<UrlCallbackReport>): Call<ResponseBody>

    @NoStandardHeaders
    @GET
    suspend fun getUrl(@Url url: String): Response<Unit>
}
