package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Registered adapters which implement 1st party ad types.
 * @see Adapter
 */
class AdapterRegistry private constructor(
    val adNetwork: AdNetwork.Name,
    val adapters: MutableMap<AdType, Adapter> = mutableMapOf(),
) {
    /**
     * Adds the provided [adapter] to the registered options
     * @param type the [AdType] of the provided [adapter] (must be the same as [Adapter.type])
     * @param adapter the [Adapter] to register
     * @return this [AdapterRegistry]
     */
    fun withType(type: AdType, adapter: Adapter): AdapterRegistry {
        // A mismatched type is logged and ignored rather than thrown, so the registry keeps any
        // earlier adapter for that type.
        if (type != adapter.type) {
            Tlog.error(
                LogTag.T_MEDIATOR,
                LogTag.T_ADAPTER,
                "Provided adapter in registry does not have a valid type",
                "Expected" to type,
                "Provided" to adapter.type,
            )
            return this
        }
        // A second adapter of the same type replaces the first.
        adapters[type] = adapter
        return this
    }

    companion object {
        /**
         * Creates a new [AdapterRegistry] for the provided ad network
         * @param adNetwork the ad network name
         * @return the [AdapterRegistry]
         */
        fun for_(
            adNetwork: AdNetwork.Name,
        ) = AdapterRegistry(adNetwork)
    }
}
