/*
 * Wraps a blocking OkHttp call in a suspending function and reports the body or the error as a
 * Result instead of throwing.
 */
package ir.tapsell.mediation.billboard.internal

import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.ResponseBody

internal suspend fun Call.await(): Result<ResponseBody> {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            // Cancelling the call makes a blocked execute() throw, and that error arrives here as
            // a failure.
            cancel()
        }

        // execute() blocks the calling thread. Responses with a non-success code or no body are
        // closed and become IOException failures. On success the open body goes to the caller, who
        // must close it.
        runCatching { execute() }.fold(
            onSuccess = { response ->
                val body = response.body
                if (!response.isSuccessful) {
                    response.close()
                    continuation.resume(Result.failure(IOException("unsuccessful response code: ${response.code}")))
                } else if (body == null) {
                    response.close()
                    continuation.resume(Result.failure(IOException("response body is null")))
                } else {
                    // Closes the response if the coroutine is cancelled before the body is delivered
                    continuation.resume(Result.success(body)) { response.close() }
                }
            },
            onFailure = { e ->
                continuation.resume(Result.failure(e))
            }
        )
    }
}
