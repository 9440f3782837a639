/*
 * Builds the list of interceptors for the SDK's HTTP client. In development builds, body logging
 * and Chucker capture come first. Connection, header and gzip interceptors follow, and a final
 * interceptor sets the User-Agent header.
 */
package ir.tapsell.mediation.core.network

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import ir.tapsell.mediation.core.internal.development
import ir.tapsell.mediation.core.user.UserIdStorage
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

internal class InterceptorFactory {

    fun createInterceptors(
        context: Context,
        userIdStorage: UserIdStorage,
    ): List<Interceptor> {
        val interceptors = mutableListOf<Interceptor>()

        // Body-level logging and Chucker are added only when development() is true; Chucker shows
        // a notification and keeps captured calls for one hour.
        if (development()) {
            interceptors.add(
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
            )

            val collector = ChuckerCollector(
                context = context,
                showNotification = true,
                retentionPeriod = RetentionManager.Period.ONE_HOUR
            )

            val chucker = ChuckerInterceptor.Builder(context)
                .collector(collector)
                .alwaysReadResponseBody(true)
                .build()

            interceptors.add(chucker)
        }

        interceptors.add(ConnectionInterceptor())
        interceptors.add(HeaderInterceptor(userIdStorage))
        interceptors.add(GzipInterceptor())

        val defaultUserAgent = "Android-Agent"
        interceptors.add(
            Interceptor { chain ->
                val request = chain.request().newBuilder()
                // Header values must be ASCII, so non-ASCII characters are stripped
                val userAgent = System.getProperty("http.agent")?.replace(Regex("[^\\x00-\\x7F]"), "")
                    ?.takeIf { it.isNotBlank() } ?: defaultUserAgent

                chain.proceed(request.header("User-Agent", userAgent).build())
            }
        )

        return interceptors
    }
}
