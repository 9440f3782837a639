package ir.tapsell.mediation.clock.internal

/**
 * Optional listener slot of NtpSyncService; none is set.
 */
class ClockDiagnostics
