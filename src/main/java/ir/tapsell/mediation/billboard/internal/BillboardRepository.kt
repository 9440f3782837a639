/*
 * Wraps the serve and event HTTP services for the billboard code, building both once at
 * construction from base URLs read from the config with fallback defaults. The config fetch and
 * the callback report run on the IO dispatcher and return a Result, so HTTP failures arrive as a
 * failed Result and are not thrown. The ad loads use callbacks and pass each reply through the
 * resolver before it reaches the caller.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider
import ir.tapsell.mediation.core.utils.common.callBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BillboardRepository(
    val adResolver: AdResponseMapper,
    val deviceInfoModelProvider: DeviceInfoModelProvider,
    billboardConfig: BillboardConfig,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator
) {
    val serveApi = serviceGenerator.createService(
        billboardConfig.getString("serveApiBaseUrl", "https://serve.mediation.example/"),
        AdApi::class.java,
        moshi
    )
    val eventApi = serviceGenerator.createService(
        billboardConfig.getString("eventApiBaseUrl", "https://event.mediation.example/"),
        BillboardEventApi::class.java,
        moshi
    )

    /**
     * A non-success status fails the Result with its code and message, while a successful reply
     * with no body yields an empty map.
     */
    suspend fun fetchConfig() = withContext(Dispatchers.IO) {
        runCatching {
            val resp = serveApi.fetchConfigs(BillboardLabel.text)
            if (!resp.isSuccessful) {
                throw TapsellException("Error fetching billboard config: ${resp.code()} - ${resp.message()}")
            }
            resp.body() ?: emptyMap()
        }
    }

    /**
     * Only the status is checked; the response body is never read.
     */
    suspend fun reportCallback(dataKey: String) = withContext(Dispatchers.IO) {
        runCatching {
            val resp = eventApi.getUrl(dataKey)
            if (!resp.isSuccessful) {
                throw TapsellException("Error calling callback: ${resp.code()} - ${resp.message()}")
            }
        }
    }

    /**
     * Loads one ad for the request; the reply is mapped to a LoadedAd before it reaches onSuccess.
     */
    fun getAd(request: AdRequest, onSuccess: (LoadedAd) -> Unit, onError: (Throwable) -> Unit) {
        // The request model carries the label and the device info read from the provider on each
        // call.
        serveApi.loadSingleGzip(AdRequestModel(request, BillboardLabel.text, deviceInfoModelProvider.deviceInfo))
            .callBy(AdResponseMappingLambda(onSuccess, this, request), onError)
    }

    /**
     * Loads up to count ads for the request; the server may answer with fewer.
     */
    fun getAds(request: AdRequest, count: Int, onSuccess: AdsFetchHandler, onError: (Throwable) -> Unit) {
        // Only a successful reply goes through the list mapper; failures reach onError unmapped.
        serveApi.loadMultiple(count, AdRequestModel(request, BillboardLabel.text, deviceInfoModelProvider.deviceInfo))
            .callBy(AdListMappingLambda(onSuccess, this, request), onError)
    }
}
