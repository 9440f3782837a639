package ir.tapsell.mediation.core.utils.common

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Sends the request without waiting for it. A successful response hands its body to onSuccess; an
 * error status, a missing body or a failed request hands the error to onError.
 */
fun <T> Call<T>.callBy(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) = enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        // A 2xx response with no body, such as 204, goes to onError as an HttpException carrying
        // the response's code.
        if (response.isSuccessful && body != null) onSuccess(body) else onError(HttpException(response))
    }

    // Network failures and failures to convert the body arrive here.
    override fun onFailure(call: Call<T>, t: Throwable) = onError(t)
})

/**
 * The same as [Call.callBy], for callers that hand the call in.
 */
@JvmName("callWith")
fun <T> callBy(call: Call<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) = call.callBy(onSuccess, onError)
