/*
 * Turns the Tapsell SDK's native ad request results into mediation callbacks run through
 * cpuExecutor. On success the adapter, the original native request and the new ad id go together
 * into NativeAdSuccessCallback. On failure only the request listener, the request id and the
 * message are used.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeAdapter
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdRequestFailureCallback
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdSuccessCallback
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.sdk.TapsellAdRequestListener

internal class NativeAdRequestListener(
    private val adapter: LegacyNativeAdapter,
    private val mediationRequestId: String,
    private val request: AdapterRequest.Native,
    private val listener: AdNetworkRequestListener
) : TapsellAdRequestListener() {

    /**
     * Here adId is declared non-null, unlike the full-screen listener, and it is passed straight
     * into the success callback.
     */
    override fun onAdAvailable(adId: String) {
        cpuExecutor(
            NativeAdSuccessCallback(
                adapter,
                mediationRequestId,
                request,
                adId,
                listener
            )
        )
    }

    /**
     * The adapter and the original request are not needed on failure, so only the listener, the
     * request id and the SDK's message are sent.
     */
    override fun onError(message: String) {
        cpuExecutor(NativeAdRequestFailureCallback(listener, mediationRequestId, message))
    }
}
