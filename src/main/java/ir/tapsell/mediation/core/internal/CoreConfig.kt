/*
 * Holds the SDK's core configuration in a BaseConfig stored under the "sdk-config" map name.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.moshi.TapsellMoshi

class CoreConfig(
    moshi: TapsellMoshi,
    storage: TapsellStorage,
) : BaseConfig("sdk-config", storage, moshi)
