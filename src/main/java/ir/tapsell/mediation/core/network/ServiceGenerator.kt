/*
 * Builds Retrofit service implementations that share one OkHttpClient and decode JSON with the
 * given TapsellMoshi.
 */
package ir.tapsell.mediation.core.network

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ServiceGenerator(
  private val okHttpClient: OkHttpClient
) {

  fun <T> createService(baseUrl: String, api: Class<T>, moshi: TapsellMoshi): T {
    // Each call builds a new Retrofit that reads the Moshi held at this moment, so later enhance
    // calls do not reach services already created.
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
        .callbackExecutor(cpuExecutor())
        .client(okHttpClient)
        .build()
        .create(api)
  }
}
