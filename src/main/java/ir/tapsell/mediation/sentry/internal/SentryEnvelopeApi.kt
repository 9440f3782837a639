/*
 * Retrofit endpoint that POSTs a raw body to a URL given per call, which overrides the service's
 * base URL.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.network.NoStandardHeaders

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface SentryEnvelopeApi {
    @NoStandardHeaders
    @POST
    fun postEnvelope(@Url envelopeUrl: String, @Body content: RequestBody): Call<Any>
}
