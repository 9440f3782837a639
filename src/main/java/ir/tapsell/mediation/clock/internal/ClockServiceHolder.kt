/*
 * Wraps the NtpSyncService built by ClockServiceFactory.
 */
package ir.tapsell.mediation.clock.internal

class ClockServiceHolder(
    val syncService: NtpSyncService
)
