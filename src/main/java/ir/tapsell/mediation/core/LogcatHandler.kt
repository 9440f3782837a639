/*
 * Writes SDK log items to Android logcat. Items are filtered by a level taken from CoreConfig, or
 * TRACE in development. Development mode or the config also decide how much detail goes into the
 * tag and message. Items that carry a throwable use the logcat overloads that also take it.
 */
package ir.tapsell.mediation.core

import android.util.Log
import ir.tapsell.mediation.core.LogTag.T_TAPSELL
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.development
import ir.tapsell.mediation.core.internal.log.LogHandler
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.TapsellLogger

class LogcatHandler(
    private val config: CoreConfig
) : LogHandler {

    override fun onLog(logItem: TapsellLogger.LogItem) {
        // development() forces TRACE; otherwise the configured level applies, which is INFO by
        // default.
        val sdkLevel = if (development()) LogLevel.TRACE else config.logcatLogLevel
        // A per-item logcat level overrides the item's own level, both for filtering and for
        // choosing which Log method is called.
        val logCatLevel = logItem.logCatLevel ?: logItem.level
        if (sdkLevel > logCatLevel)
            return

        val isDevelopment = development()
        // Only the joined tag names are cut to 23 characters. For example, tags Initialization and
        // Task give "AdMediator Initialization , Task".
        val tag = if (isDevelopment || config.logcatLogDataEnabled)
            "${T_TAPSELL.value} ${logItem.tags.joinToString(separator = " , ") { it.value }.take(23)}"
        else
            T_TAPSELL.value

        // An item can force its data into logcat even when development mode and config both leave
        // data out.
        val includeData = isDevelopment || config.logcatLogDataEnabled || logItem.logCatForceDataInclusion
        val message = logItem.message
            .let { if (includeData) "$it  ${logItem.logData}" else it }

        val throwable = logItem.throwable
        if (throwable == null) {
            when (logItem.logCatLevel ?: logItem.level) {
                LogLevel.TRACE -> Log.v(tag, message ?: "")
                LogLevel.DEBUG -> Log.d(tag, message ?: "")
                LogLevel.INFO -> Log.i(tag, message ?: "")
                LogLevel.WARN -> Log.w(tag, message ?: "")
                LogLevel.ERROR -> Log.e(tag, message ?: "")
                LogLevel.WTF -> Log.wtf(tag, message ?: "")
                else -> {}
            }
        } else {
            when (logItem.logCatLevel ?: logItem.level) {
                LogLevel.TRACE -> Log.v(tag, message, throwable)
                LogLevel.DEBUG -> Log.d(tag, message, throwable)
                LogLevel.INFO -> Log.i(tag, message, throwable)
                LogLevel.WARN -> Log.w(tag, message, throwable)
                LogLevel.ERROR -> Log.e(tag, message, throwable)
                // With no message, the overload that takes only the throwable is used.
                LogLevel.WTF -> if (message == null) Log.wtf(tag, throwable) else Log.wtf(tag, message, throwable)
                else -> {}
            }
        }
    }
}
