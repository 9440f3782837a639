package ir.tapsell.mediation.adapter.legacy.internal

/**
 * The part of the legacy component the native ad callbacks from Unity use.
 */
internal interface LegacyNativeComponent {
    /**
     * LegacyComponentImpl returns the registry its init stored in LegacyRegistryProviders.
     */
    fun registry(): LegacyRegistry
}
