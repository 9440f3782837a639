/*
 * Single-method sink for log items; Tlog wraps listener lambdas in it.
 */
package ir.tapsell.mediation.core.internal.log

internal interface LogHandler {
    fun onLog(logItem: TapsellLogger.LogItem)
}
