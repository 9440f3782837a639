/*
 * Wraps a request body in GzipRequestBody and adds a gzip Content-Encoding header. This happens
 * only when the request has a body and its Retrofit method carries the annotation, and any other
 * request passes on unchanged.
 */
package ir.tapsell.mediation.core.network

import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Compresses the body of a request whose service method carries [Gzip].
 */
internal class GzipInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        // A request not made through Retrofit has no Invocation tag, so it counts as unannotated.
        if (body == null || request.tag(Invocation::class.java)?.method()?.isAnnotationPresent(Gzip::class.java) != true) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method, GzipRequestBody(body))
                .build()
        )
    }
}
