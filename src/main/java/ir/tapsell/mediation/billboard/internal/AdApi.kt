/*
 * Declares the Retrofit endpoints for loading ads and fetching remote configuration. The two load
 * calls post an AdRequestModel as the body and return a Retrofit Call that the caller must execute
 * or enqueue, while the config fetch is a suspend call.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface AdApi {

    /**
     * The count query parameter and the body go in one request, and the reply is a list of
     * AdResponseModel.
     */
    @POST("api/v1/ad/load/multiple")
    fun loadMultiple(@Query("count") count: Int, @Body requestModel: AdRequestModel): Call<List<AdResponseModel>>

    @POST("api/v1/ad/load/single/gzip")
    fun loadSingleGzip(@Body requestModel: AdRequestModel): Call<AdResponseModel>

    /**
     * The Response wrapper lets callers check the HTTP status before reading the untyped config
     * map.
     */
    @GET("api/v1/configs/{appId}")
    suspend fun fetchConfigs(@Path("appId") appId: String): Response<Map<String, Any>>

}
