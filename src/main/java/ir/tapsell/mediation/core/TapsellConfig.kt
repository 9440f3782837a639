/*
 * Typed accessors over CoreConfig keys, each with a fixed default. By default config updates are
 * off, user-id updates are on, and both intervals are one day.
 */
package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.internal.AppStatus
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.days

fun CoreConfig.getApiBaseUrl(): String =
    getString("apiBaseUrl", "https://sdk.admediator.example/")

val CoreConfig.configUpdateInterval: Time
    get() = getTime("configUpdateInterval", 1L.days)

fun CoreConfig.getConfigId(): String =
    getString("id", "<CONFIG_ID>")

fun CoreConfig.getAppsQueryEnabled(): Boolean =
    getBoolean("appsQueryEnabled", true)

val CoreConfig.logcatLogDataEnabled: Boolean
    get() = getBoolean("logcatLogDataEnabled", false)

val CoreConfig.configUpdateEnabled: Boolean
    get() = getBoolean("configUpdateEnabled", false)

/**
 * An empty value yields INFO. A non-empty value must match a LogLevel name exactly, or valueOf
 * throws.
 */
val CoreConfig.logcatLogLevel: LogLevel
    get() = getString("logcatLogLevel", "")
        .takeIf { it.isNotEmpty() }
        ?.let { LogLevel.valueOf(it) }
        ?: LogLevel.INFO

val CoreConfig.userIdUpdateEnabled: Boolean
    get() = getBoolean("userIdUpdateEnabled", true)

val CoreConfig.userIdUpdateInterval: Time
    get() = getTime("userIdUpdateInterval", 1L.days)

/**
 * Parsing of the stored string, whose default is "ACTIVE", is left to AppStatus.fromString.
 */
internal fun CoreConfig.getAppStatus(): AppStatus =
    AppStatus.fromString(getString("appStatus", "ACTIVE"))
