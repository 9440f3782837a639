/*
 * Adds SDK version, platform and user id headers to each outgoing request. A NoStandardHeaders
 * annotation on the Retrofit service method, or one attached as a request tag, limits which of
 * these headers are sent.
 */
package ir.tapsell.mediation.core.network

import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.mediation.core.user.UserIdStorage
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

internal class HeaderInterceptor(private val userInfoHolder: UserIdStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        // The annotation on the Retrofit service method wins over one attached as a request tag
        val annotation = request.tag(Invocation::class.java)?.method()
            ?.getAnnotation(NoStandardHeaders::class.java)
            ?: request.tag(NoStandardHeaders::class.java)

        val no: NoStandardHeaders? = annotation

        // With an annotation present, only the kinds it lists are sent, so an empty list sends
        // none; without one, StandardHeaders.defaults decides.
        val allowedHeaders = no?.only?.toSet() ?: StandardHeaders.defaults

        val requestBuilder = request.newBuilder()

        if (allowedHeaders.contains(NoStandardHeaders.Info.SdkVersion))
            requestBuilder.addHeader(
                "sdk-version-name",
                "1.3.0"
            )

        if (allowedHeaders.contains(NoStandardHeaders.Info.Platform)) {
            requestBuilder.addHeader("platform", platform().name)
        }

        // An empty stored id counts as no id, so the user-id header is then left out.
        val userId: String? =
            userInfoHolder.id.takeIf { it.isNotEmpty() }

        if (allowedHeaders.contains(NoStandardHeaders.Info.UserId) && userId != null) {

            requestBuilder.addHeader("user-id", userId)
        }

        return chain.proceed(requestBuilder.build())
    }
}
