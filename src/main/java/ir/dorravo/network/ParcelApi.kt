/*
 * Retrofit endpoint that posts a parcel as the request body to the parcels path.
 */
package ir.dorravo.network

import ir.dorravo.messaging.Parcel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ParcelApi {
    @POST("parcels")
    suspend fun postParcel(@Body parcel: Parcel): Response<Unit>
}
