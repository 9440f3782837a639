/*
 * Talks to the mediation server and turns its answers into ad-network settings. The constructor
 * builds one TapsellApi client from the configured base URL and keeps the device-info helpers for
 * other code to read. fetchEnabledAdNetworks fetches the enabled networks for the current
 * mediation app id on the IO dispatcher. The companion's toAdNetworkAdConfigs converts raw
 * waterfall entries by ad type. Both paths turn an unrecognised network name into
 * AdNetwork.Name.Unknown with a warning rather than failing.
 */
package ir.tapsell.mediation.network

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.getApiBaseUrl
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.utils.NetworkInfoHelper
import ir.tapsell.mediation.utils.SimInfoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NetworkManager(
    val networkInfoHelper: NetworkInfoHelper,
    val simInfoHelper: SimInfoHelper,
    val applicationInfoHelper: ApplicationInfoHelper,
    tapsellConfig: CoreConfig,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator
) {

    /**
     * Created once per manager, so every request from this manager goes to the base URL read from
     * the config at construction.
     */
    val api: TapsellApi = serviceGenerator.createService(
        tapsellConfig.getApiBaseUrl(),
        TapsellApi::class.java,
        moshi
    )
    /**
     * Kotlin's lazy runs the provider on first read and caches the result, including a null
     * result. Later changes to the install source or to the apps-query setting are not picked up.
     */
    val appsInstallationStatus: Map<String, Boolean>? by lazy(AppsInstallationStatusProvider(
        this,
        tapsellConfig
    ))

    /**
     * Any exception thrown inside, including the TapsellException for a non-2xx reply, comes back
     * as Result.failure instead of being thrown to the caller.
     */
    suspend fun fetchEnabledAdNetworks(): Result<List<AdNetworkConfig>> =
        withContext(Dispatchers.IO) {
            kotlin.runCatching {
                val response = api.fetchEnabledAdNetworks(
                    TapsellInternals.mediationApplicationId
                ).run {
                    // isSuccessful covers only 2xx codes. A successful reply with no body gives a
                    // null response, which then becomes an empty list.
                    if (isSuccessful) {
                        body()
                    } else {
                        // For example, a 404 reply fails with a message such as "…config: 404 -
                        // Not Found".
                        throw TapsellException("Error fetching enabled adnetworks config: ${code()} - ${message()}")
                    }
                }
                (response?.adNetworks ?: emptyList()).map {
                    // Matching uses the exact enum constant name and is case-sensitive. Unmatched
                    // entries are kept as Unknown, not dropped, so the result has one config per
                    // received entry.
                    val adNetworkName =
                        AdNetwork.Name.values().firstOrNull { adNetworkName -> adNetworkName.name == it.name }
                            ?: run {
                                Tlog.warn(
                                    LogTag.T_MEDIATOR,
                                    "Unknown adNetwork name was received in config",
                                    "Name" to it.name
                                )
                                AdNetwork.Name.Unknown
                            }
                    // appKey, appId and timeout are copied unchanged from the server entry.
                    AdNetworkConfig(
                        adNetworkName,
                        it.appKey,
                        it.appId,
                        it.timeout
                    )
                }
            }
        }

    companion object {
        /**
         * Produces one config per raw entry, in the same order as the input list. Waterfall order
         * is therefore preserved.
         */
        fun toAdNetworkAdConfigs(
            manager: NetworkManager,
            list: List<RawAdNetworkAdConfig>
        ): ArrayList<AdNetworkAdConfig> {
            return ArrayList(list.map {
                val adNetworkName =
                    AdNetwork.Name.values().firstOrNull { adNetworkName -> adNetworkName.name == it.adNetwork }
                        ?: run {
                            Tlog.warn(
                                LogTag.T_MEDIATOR,
                                "Unknown adNetwork name was received in waterfall",
                                "Name" to it.adNetwork
                            )
                            AdNetwork.Name.Unknown
                        }
                // Each raw subtype maps to the config subtype of the same name with the same zone,
                // gap time, timeout and options. Only Native also carries nativeVideoOnly.
                when (it) {
                    is RawAdNetworkAdConfig.Rewarded -> AdNetworkAdConfig.Rewarded(
                        adNetworkName,
                        it.zoneId,
                        it.gapTime,
                        it.timeout,
                        it.options
                    )
                    is RawAdNetworkAdConfig.Interstitial -> AdNetworkAdConfig.Interstitial(
                        adNetworkName,
                        it.zoneId,
                        it.gapTime,
                        it.timeout,
                        it.options
                    )
                    is RawAdNetworkAdConfig.AppOpen -> AdNetworkAdConfig.AppOpen(
                        adNetworkName,
                        it.zoneId,
                        it.gapTime,
                        it.timeout,
                        it.options
                    )
                    is RawAdNetworkAdConfig.Native -> AdNetworkAdConfig.Native(
                        adNetworkName,
                        it.zoneId,
                        it.gapTime,
                        it.timeout,
                        it.nativeVideoOnly,
                        it.options
                    )
                    is RawAdNetworkAdConfig.Banner -> AdNetworkAdConfig.Banner(
                        adNetworkName,
                        it.zoneId,
                        it.gapTime,
                        it.timeout,
                        it.options
                    )
                    is RawAdNetworkAdConfig.PreRoll -> AdNetworkAdConfig.PreRoll(
                        adNetworkName,
                        it.zoneId,
                        it.gapTime,
                        it.timeout,
                        it.options
                    )
                }
            })
        }
    }
}
