/*
 * Forwards Tlog entries that pass a level threshold to the event poster and ignores the outcome.
 * applyConfig reads config to register or remove this handler with Tlog and to set the threshold.
 * It runs at init and again on each config update.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.log.LogHandler
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.TapsellLogger
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.callBy

class SentryLogHandler(
    private val eventPoster: EventPoster,
    val config: SentryUrlConfig
) : LogHandler {

    override fun onLog(logItem: TapsellLogger.LogItem) {
        // forceReport wins over both forceNotReport and the threshold.
        if (!logItem.forceReport && (logItem.forceNotReport || logItem.level < level)) return

        eventPoster.post(
            logItem.message, logItem.level,
            logItem.logData.mapNotNull { (k, v) ->
                if (v == null) null else k to v
            }.toMap(),
            logItem.throwable
        ).callBy(NoOpSuccessConsumer, NoOpErrorConsumer)
    }

    private var registered = false
    fun applyConfig() {
        with(config.config) {
            if (getBoolean("sentryLoggingEnabled", true)) {
                // The registered flag keeps repeated config updates from adding this handler to
                // Tlog twice.
                if (!registered) {
                    Tlog.addHandler(this@SentryLogHandler)
                    registered = true
                }

                // An empty or absent sentryLogLevel falls back to WTF. A non-empty name that
                // matches no LogLevel makes valueOf throw.
                level = getString("sentryLogLevel", "")
                    .takeIf(String::isNotEmpty)?.let(LogLevel::valueOf) ?: LogLevel.WTF
            } else {
                Tlog.removeHandler(this@SentryLogHandler)
                registered = false
            }
        }
    }

    private var level: LogLevel = LogLevel.WTF
}
