/*
 * Retrofit interface with two suspend endpoints that return the raw Response, so callers check the
 * status code themselves.
 */
package ir.tapsell.mediation.core.network

import ir.tapsell.mediation.core.network.model.UserIdRequest
import ir.tapsell.mediation.core.network.model.UserIdResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

internal interface TapsellApi {

    @POST("api/v1/user/info")
    suspend fun postUserInfo(@Header("app-id") applicationId: String, @Body request: UserIdRequest): Response<UserIdResponse>

    /**
     * The leading slash resolves against the host root and drops any path in the base URL, unlike
     * the relative user info path.
     */
    @GET("/api/v1/sdk-config/{appId}")
    suspend fun getSdkConfig(@Path("appId") appId: String): Response<Map<String, Any>>

}
