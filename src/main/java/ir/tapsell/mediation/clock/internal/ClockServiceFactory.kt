/*
 * Acts as a no-argument function that wires one NtpSyncService: a single DeviceClock is shared by
 * the SNTP client and the response cache, so both read the same clocks, and the cache writes into
 * the engine's clock storage.
 */
package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.clock.internal.ntp.SntpClient
import ir.tapsell.mediation.core.di.coreComponent

/**
 * Builds the sync service. The servers and their port are settings ("ntpHosts", "ntpPort") that
 * default to NtpConfig's servers on the standard NTP port.
 */
internal class ClockServiceFactory(
    private val engine: ClockEngine
) : () -> ClockServiceHolder {
    override fun invoke(): ClockServiceHolder {
        // Settings are read on each invocation, so a changed ntpPort or ntpHosts only reaches
        // services built afterwards.
        val config = coreComponent().tapsellConfig()
        val deviceClock = DeviceClock()
        return ClockServiceHolder(
            NtpSyncService(
                sntpClient = SntpClient(
                    deviceClock,
                    NtpPacketCodec(),
                    config.getInteger("ntpPort", SntpClient.NTP_PORT)
                ),
                deviceClock = deviceClock,
                responseCache = ClockResponseCache(engine.clockStorage, deviceClock),
                config = null,
                ntpHosts = config.getStringList("ntpHosts", NtpConfig.servers),
                retryIntervalMs = NtpConfig.pollIntervalMillis,
                minSyncIntervalMs = NtpConfig.resyncIntervalMillis,
                maxCacheAgeMs = NtpConfig.connectTimeoutMillis,
                maxOffsetMs = NtpConfig.readTimeoutMillis
            )
        )
    }
}
