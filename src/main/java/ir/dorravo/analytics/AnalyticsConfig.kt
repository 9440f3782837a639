package ir.dorravo.analytics

import ir.tapsell.mediation.core.internal.CoreConfig

/**
 * Each reads one config key and falls back to the shown default when the key is absent.
 */
fun CoreConfig.isAnalyticsEnabled(): Boolean =
    getBoolean("analyticsEnabled", true)

/**
 * The default ends in a slash because the api's relative path is joined onto it.
 */
fun CoreConfig.getAnalyticsBaseUrl(): String =
    getString("analyticsBaseUrl", "https://analytics.dorravo.example/")
