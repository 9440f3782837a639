/*
 * Gives the Billboard settings their own config store, named "billboard-config", on top of the
 * shared base config class.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.BaseConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.moshi.TapsellMoshi

internal class BillboardConfig(
    storage: TapsellStorage,
    moshi: TapsellMoshi
) : BaseConfig(
    configName = "billboard-config",
    storage = storage,
    moshi = moshi
)
