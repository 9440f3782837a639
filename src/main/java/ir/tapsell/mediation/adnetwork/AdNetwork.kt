package ir.tapsell.mediation.adnetwork

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponentDescriptor
import ir.tapsell.mediation.core.internal.TapsellInternals

/**
 * The ad networks the mediator knows. Each one is a sub component of the Mediator: its descriptor
 * names the adapter's initializer, loaded by name only when that adapter is in the app.
 */
enum class AdNetwork(val descriptor: AdapterComponentDescriptor) {
    /**
     * Class names are plain strings, so moving or renaming the initializer class breaks the lookup
     * without any compile error.
     */
    Legacy(
        AdapterComponentDescriptor(
            Name.Legacy.name,
            "ir.tapsell.mediation.adapter.legacy.LegacyInitializer",
            listOf(TapsellInternals.CORE, TapsellInternals.MEDIATOR),
            "ir.tapsell.mediation.adapter.legacy.gdpr.LegacyGdprManager"
        )
    ),
    Tapsell(
        AdapterComponentDescriptor(
            Name.Tapsell.name,
            "ir.tapsell.mediation.adapter.billboard.BillboardAdapterInitializer",
            listOf(TapsellInternals.CORE, TapsellInternals.MEDIATOR)
        )
    );

    /**
     * Names as the server sends them; a name it sends that is not listed here is read as Unknown.
     */
    enum class Name {
        /**
         * Descriptors use these names, so renaming one changes the id the server must send.
         */
        Legacy,
        Tapsell,
        Unknown
    }
}
