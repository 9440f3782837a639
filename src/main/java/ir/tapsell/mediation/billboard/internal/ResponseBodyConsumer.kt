/*
 * Success consumer that ignores the response body and only runs the success log action.
 */
package ir.tapsell.mediation.billboard.internal

import okhttp3.ResponseBody

internal class ResponseBodyConsumer(
    private val action: SendSuccessLogAction
) : (ResponseBody) -> Unit {

    override fun invoke(it: ResponseBody) {
        action.invoke()
    }
}
