/*
 * Works like the other body consumer but runs the events-sent logger instead.
 */
package ir.tapsell.mediation.billboard.internal

import okhttp3.ResponseBody

internal class ResponseBodyConsumerAlt(
    private val eventsSentLogger: EventsSentLogger
) : (ResponseBody) -> Unit {

    override fun invoke(it: ResponseBody) {
        eventsSentLogger.invoke()
    }
}
