package ir.dorravo.network

import ir.dorravo.analytics.getAnalyticsBaseUrl
import ir.dorravo.messaging.Parcel
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Talks to the analytics server at the configured base url. The service is built on first use,
 * after the start has taught Moshi how to write messages.
 */
internal class NetworkCourier(
    private val config: CoreConfig,
    private val moshi: TapsellMoshi,
    private val serviceGenerator: ServiceGenerator,
) {
    /**
     * Lazy, so the base url is read from config at the first send, not at construction.
     */
    private val api: ParcelApi by lazy {
        serviceGenerator.createService(config.getAnalyticsBaseUrl(), ParcelApi::class.java, moshi)
    }

    /**
     * Any failure, a refused answer included, comes back as a failed Result.
     */
    suspend fun sendParcel(parcel: Parcel): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                val response = api.postParcel(parcel)
                // Any non-2xx answer counts as a failure. A 500, for example, gives "Error sending
                // parcel: 500 - " followed by the server's message.
                if (!response.isSuccessful) {
                    throw IOException("Error sending parcel: ${response.code()} - ${response.message()}")
                }
            }
        }
}
