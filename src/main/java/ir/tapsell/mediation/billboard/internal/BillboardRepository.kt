package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BillboardRepository(
    val adResolver: AdResolver,
    val deviceInfoModelProvider: DeviceInfoModelProvider,
    billboardConfig: BillboardConfig,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator
) {
    /**
     * Each API falls back to its default base URL when the config has no value.
     */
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
     * Runs on the IO dispatcher and never throws; failures come back as a failed Result.
     */
    suspend fun fetchConfig() = withContext(Dispatchers.IO) {
        runCatching {
            val resp = serveApi.getConfig(BillboardLabel.applicationId)
            if (!resp.isSuccessful) {
                throw TapsellException("Error fetching billboard config: ${resp.code()} - ${resp.message()}")
            }
            // A successful reply with no body yields an empty map, not a failure.
            resp.body() ?: emptyMap()
        }
    }

    /**
     * Success carries no value; a non-success HTTP code becomes a failed Result holding the code
     * and message.
     */
    suspend fun reportCallback(dataKey: String) = withContext(Dispatchers.IO) {
        runCatching {
            val resp = eventApi.sendCallback(dataKey)
            if (!resp.isSuccessful) {
                throw TapsellException("Error calling callback: ${resp.code()} - ${resp.message()}")
            }
        }
    }
}
