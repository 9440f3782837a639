/*
 * Turns the Tapsell SDK's ad-request results for full-screen ads into mediation actions. Each
 * callback wraps its data in an action object and hands it to cpuExecutor instead of doing the
 * work inline. The mediation request id and zone id fixed at construction go with every result.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.internal.AdRequestFailureAction
import ir.tapsell.mediation.adapter.legacy.internal.AdRequestSuccessAction
import ir.tapsell.mediation.adapter.legacy.internal.FullScreenAdManager
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.sdk.TapsellAdRequestListener

internal class FullScreenAdRequestListener(
    private val adManager: FullScreenAdManager,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val zoneId: String
) : TapsellAdRequestListener() {

    /**
     * adId is nullable and is passed to AdRequestSuccessAction unchecked, together with the
     * manager and both ids.
     */
    override fun onAdAvailable(adId: String?) {
        cpuExecutor(
            AdRequestSuccessAction(
                adId,
                adManager,
                listener,
                mediationRequestId,
                zoneId
            )
        )
    }

    /**
     * The zone id is not passed on failure; only the request id and the SDK's message reach the
     * failure action.
     */
    override fun onError(message: String?) {
        cpuExecutor(AdRequestFailureAction(adManager, listener, mediationRequestId, message))
    }
}
