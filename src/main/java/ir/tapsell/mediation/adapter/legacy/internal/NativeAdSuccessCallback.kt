package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest

/**
 * Stores the loaded native ad and reports the successful request to the [listener].
 */
internal class NativeAdSuccessCallback(
    private val adapter: LegacyNativeAdapter,
    private val requestId: String,
    private val request: AdapterRequest.Native,
    private val adId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {
    override fun invoke() {
        // The ad info is stored before success is reported, so a show or click that follows the
        // report can find it.
        adapter.ads[requestId] = NativeAdInfo(request.zoneId, adId)
        listener.onSuccess(requestId, emptyList())
    }
}
