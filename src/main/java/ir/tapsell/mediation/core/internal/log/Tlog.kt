/*
 * Singleton logger with a listener hook: addLogListener wraps a lambda in a LogHandler and
 * registers it through addHandler, passing a LogItem's fields flat, with both levels as enum name
 * strings and a missing logCatLevel as null.
 */
package ir.tapsell.mediation.core.internal.log

public object Tlog : TapsellLogger() {
    public fun addLogListener(onLog: (
        message: String?, tags: Set<Tag>,
        logLevel: String,
        throwable: Throwable?,
        logCatLevel: String?,
        logData: Map<String, Any?>
    ) -> Unit) {
        addHandler(object : LogHandler {
            override fun onLog(logItem: LogItem) {
                onLog(
                    logItem.message,
                    logItem.tags,
                    logItem.level.name,
                    logItem.throwable,
                    logItem.logCatLevel?.name,
                    logItem.logData
                )
            }
        })
    }
}
