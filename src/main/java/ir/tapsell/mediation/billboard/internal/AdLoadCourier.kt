/*
 * Starts one ad fetch per load call for a list of mediation request ids. The success and failure
 * handlers share a countdown that starts at the number of ids, and a queue of those ids wrapped
 * around the listener.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import java.util.LinkedList
import kotlin.jvm.internal.Ref

internal class AdLoadCourier(private val adLoader: AdLoader) {

    fun load(
        request: AdRequest,
        mediationIds: List<String>,
        listener: EventReporter
    ) {
        val taskQueue = TaskQueue(LinkedList(mediationIds), listener)
        val requestCount = mediationIds.size
        val counter = Ref.IntRef().apply {
            element = requestCount
        }
        val requestHandler = AdsFetchHandler(counter, taskQueue, adLoader, request)
        val failHandler = FetchErrorHandler(counter, taskQueue)

        // With exactly one id the single-ad call is used and its result goes through
        // SingleItemListAdapter to the same requestHandler; otherwise all ids are requested in one
        // getAds call.
        if (requestCount == 1) {
            adLoader.networkCourier.getAd(
                request,
                SingleItemListAdapter(requestHandler),
                failHandler
            )
        } else {
            adLoader.networkCourier.getAds(
                request,
                requestCount,
                requestHandler,
                failHandler
            )
        }
    }
}
