/*
 * Collects log items and passes them to registered handlers. Items built through the level
 * properties or the level functions all end in dispatch. Dispatch does one of three things with an
 * item. It buffers the item in early until the first handler arrives, diverts it into a keyed
 * bucket when it carries an aggregation, or copies the handler list and calls each handler outside
 * the lock. A bucket is flushed later through cpuExecutor as one AggregatedLogItem that goes back
 * through dispatch. The handlers list is the lock for both handlers and early, while aggregations
 * has its own lock.
 */
package ir.tapsell.mediation.core.internal.log

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.utils.common.Time

/**
 * Hands each log item to every registered handler. An item is built with the level builders
 * (Tlog.warn.message(...).withTags(...).log()) or logged at once through the level functions.
 */
public open class TapsellLogger {
    /**
     * Also guards early, since every read or change of either one happens inside
     * synchronized(handlers).
     */
    private val handlers = mutableListOf<LogHandler>()
    // What is logged before the first handler is added, which the start does; that handler gets it.
    private var early: MutableList<LogItem>? = mutableListOf()
    /**
     * Maps the key of an open aggregation window to the items gathered so far. A key is present
     * only while its window is open.
     */
    private val aggregations = mutableMapOf<String, MutableList<LogItem>>()

    /**
     * The buffer is taken and closed in the same lock that adds the handler, so no item can land
     * in it after the hand-over. The replay runs outside the lock. Only the first handler ever
     * added gets the buffered items, and later handlers see only new ones.
     */
    internal fun addHandler(handler: LogHandler) {
        val items = synchronized(handlers) {
            handlers.add(handler)
            // also returns the old list before early becomes null, so the buffer is handed out and
            // closed in one step.
            early.also { early = null }
        }
        // items is null on every call after the first, so nothing is replayed then.
        items?.forEach { handler.onLog(it) }
    }

    /**
     * Returns whether the handler was registered. Removing the last handler does not reopen the
     * early buffer, so items logged with no handlers are dropped.
     */
    internal fun removeHandler(handler: LogHandler) = synchronized(handlers) { handlers.remove(handler) }

    private fun dispatch(item: LogItem) {
        val aggregation = item.aggregation
        // An aggregated item skips the buffer and the handlers for now. AggregatedLogItem is built
        // with no aggregation, so when the flush sends it back here it takes the normal path and
        // does not loop.
        if (aggregation != null) {
            aggregate(item, aggregation)
            return
        }
        synchronized(handlers) {
            // With no handler yet, the item is buffered and the non-local return skips delivery.
            early?.let { it.add(item); return }
            // Handlers are called on a copy, outside the lock, so a handler added or removed
            // during delivery does not disturb the loop.
            handlers.toList()
        }.forEach { it.onLog(item) }
    }

    /**
     * The first item under a key opens a window of the given time; the items logged under that key
     * until it closes are logged as one aggregated item, which the callback completes.
     */
    private fun aggregate(item: LogItem, aggregation: Aggregation) {
        synchronized(aggregations) {
            // A window is already open under this key, so the item joins it and no new flush is
            // scheduled. Only the Aggregation of the item that opened the window is used, and the
            // time and callback of later items are ignored.
            aggregations[aggregation.key]?.let {
                it.add(item)
                return
            }
            // The first item under a key opens the window, and only this caller schedules the
            // flush.
            aggregations[aggregation.key] = mutableListOf(item)
        }
        cpuExecutor(aggregation.time) {
            // Removing the key under the lock closes the window, so an item logged under the same
            // key afterwards opens a new one. For example, items A, B and C logged under "k"
            // inside one window become one item whose logs are [A, B, C].
            val logs = synchronized(aggregations) { aggregations.remove(aggregation.key) } ?: return@cpuExecutor
            val aggregated = AggregatedLogItem(logs)
            // The callback runs before handlers see the combined item, so it can still change its
            // message or data. The combined item shares the first item's tag set, so tags added to
            // it also appear on logs[0]. Its data map is a copy.
            aggregation.onAggregate(aggregated)
            dispatch(aggregated)
        }
    }

    /**
     * Carried by a LogItem until log() is called, and read by aggregate() for the key, the delay
     * and the callback.
     */
    internal class Aggregation(val key: String, val time: Time, val onAggregate: (AggregatedLogItem) -> Unit)

    /**
     * An inner class, so each item belongs to the logger that made it and log() dispatches through
     * that logger. Every setter returns the same item so calls chain, and nothing is sent until
     * log().
     */
    public open inner class LogItem(
        message: String? = null,
        public val tags: MutableSet<Tag> = mutableSetOf(),
        logLevel: LogLevel,
        extra: Map<String, Any?> = emptyMap(),
    ) {
        public var message: String? = message
            private set
        public var level: LogLevel = logLevel
            private set
        /**
         * A copy of extra, so withData never changes the caller's map.
         */
        public val logData: MutableMap<String, Any?> = extra.toMutableMap()
        public var throwable: Throwable? = null
            private set
        public var logCatLevel: LogLevel? = null
            private set
        public var logCatForceDataInclusion: Boolean = false
            private set
        public var forceReport: Boolean = false
            private set
        public var forceNotReport: Boolean = false
            private set
        internal var aggregation: Aggregation? = null
            private set

        public fun message(message: String?): LogItem = apply { this.message = message }
        public fun withTag(vararg tags: Tag): LogItem = withTags(*tags)
        /**
         * Tags form a set, so a duplicate tag is kept once.
         */
        public fun withTags(vararg tags: Tag): LogItem = apply { this.tags.addAll(tags) }
        public fun withData(key: String, value: Any?): LogItem = apply { logData[key] = value }
        public fun withError(error: Throwable?): LogItem = apply { throwable = error }
        public fun useLogCatLevel(level: LogLevel): LogItem = apply { logCatLevel = level }
        public fun forceLogCatLogDataInclusion(): LogItem = apply { logCatForceDataInclusion = true }
        /**
         * This flag and forceNotReport can both be set, and nothing in this class chooses between
         * them.
         */
        public fun reportToSentry(): LogItem = apply { forceReport = true }
        public fun doNotReportToSentry(): LogItem = apply { forceNotReport = true }
        /**
         * Calling it again replaces the earlier aggregation, and only the last one set before
         * log() counts.
         */
        public fun aggregate(key: String, time: Time, onAggregate: (AggregatedLogItem) -> Unit): LogItem =
            apply { aggregation = Aggregation(key, time, onAggregate) }

        /**
         * Each call dispatches the same object again, so calling it twice logs the item twice.
         */
        public fun log() {
            dispatch(this)
        }
    }

    /**
     * The items gathered in one aggregation window, logged as one with the level and tags of the
     * first.
     */
    public inner class AggregatedLogItem(public val logs: List<LogItem>) :
        LogItem(logs.first().message, logs.first().tags, logs.first().level, logs.first().logData)

    /**
     * The common end of every level function. Tags are copied into a fresh set, and the key/value
     * pairs become data, where a repeated key keeps its last value. The error is attached and the
     * item is logged at once.
     */
    private fun item(level: LogLevel, tags: Array<out Tag>, message: String?, e: Throwable?, keyValues: Array<out Pair<String, Any?>>) =
        LogItem(message, tags.toMutableSet(), level, keyValues.toMap()).withError(e).log()

    /**
     * A getter, not a stored item, so every read gives a fresh item of that level with no tags,
     * data or error.
     */
    public val trace: LogItem get() = LogItem(logLevel = LogLevel.TRACE)
    public val debug: LogItem get() = LogItem(logLevel = LogLevel.DEBUG)
    public val info: LogItem get() = LogItem(logLevel = LogLevel.INFO)
    public val warn: LogItem get() = LogItem(logLevel = LogLevel.WARN)
    public val error: LogItem get() = LogItem(logLevel = LogLevel.ERROR)
    public val wtf: LogItem get() = LogItem(logLevel = LogLevel.WTF)

    /**
     * The overloads differ only in how many tags they take (one to three) and whether an error is
     * passed. For example, trace(a, b, "m", "k" to 1) logs tags {a, b} with data {k=1}.
     */
    public fun trace(tag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.TRACE, arrayOf(tag), message, null, keyValues)
    public fun trace(tag: Tag, subTag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.TRACE, arrayOf(tag, subTag), message, null, keyValues)
    public fun trace(tag: Tag, subTag: Tag, thirdTag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.TRACE, arrayOf(tag, subTag, thirdTag), message, null, keyValues)
    public fun trace(tag: Tag, message: String?, e: Throwable?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.TRACE, arrayOf(tag), message, e, keyValues)
    public fun trace(tag: Tag, subTag: Tag, message: String?, e: Throwable?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.TRACE, arrayOf(tag, subTag), message, e, keyValues)

    public fun debug(tag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.DEBUG, arrayOf(tag), message, null, keyValues)
    public fun debug(tag: Tag, subTag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.DEBUG, arrayOf(tag, subTag), message, null, keyValues)
    public fun debug(tag: Tag, subTag: Tag, thirdTag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.DEBUG, arrayOf(tag, subTag, thirdTag), message, null, keyValues)
    public fun debug(tag: Tag, message: String?, e: Throwable?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.DEBUG, arrayOf(tag), message, e, keyValues)
    public fun debug(tag: Tag, subTag: Tag, message: String?, e: Throwable?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.DEBUG, arrayOf(tag, subTag), message, e, keyValues)

    public fun info(tag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.INFO, arrayOf(tag), message, null, keyValues)
    public fun info(tag: Tag, subTag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.INFO, arrayOf(tag, subTag), message, null, keyValues)
    public fun info(tag: Tag, subTag: Tag, thirdTag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.INFO, arrayOf(tag, subTag, thirdTag), message, null, keyValues)
    public fun info(tag: Tag, message: String?, e: Throwable?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.INFO, arrayOf(tag), message, e, keyValues)

    public fun warn(tag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.WARN, arrayOf(tag), message, null, keyValues)
    public fun warn(tag: Tag, subTag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.WARN, arrayOf(tag, subTag), message, null, keyValues)
    public fun warn(tag: Tag, subTag: Tag, thirdTag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.WARN, arrayOf(tag, subTag, thirdTag), message, null, keyValues)
    public fun warn(tag: Tag, message: String?, e: Throwable?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.WARN, arrayOf(tag), message, e, keyValues)
    public fun warn(tag: Tag, subTag: Tag, message: String?, e: Throwable?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.WARN, arrayOf(tag, subTag), message, e, keyValues)

    /**
     * Uses the error's message as the item's message. A null error gives an item with neither a
     * message nor a throwable.
     */
    public fun error(tag: Tag, e: Throwable?) = item(LogLevel.ERROR, arrayOf(tag), e?.message, e, emptyArray())
    public fun error(tag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.ERROR, arrayOf(tag), message, null, keyValues)
    public fun error(tag: Tag, subTag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.ERROR, arrayOf(tag, subTag), message, null, keyValues)
    public fun error(tag: Tag, subTag: Tag, thirdTag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.ERROR, arrayOf(tag, subTag, thirdTag), message, null, keyValues)
    public fun error(tag: Tag, message: String?, e: Throwable?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.ERROR, arrayOf(tag), message, e, keyValues)
    public fun error(tag: Tag, subTag: Tag, message: String?, e: Throwable?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.ERROR, arrayOf(tag, subTag), message, e, keyValues)
    public fun error(tag: Tag, subTag: Tag, thirdTag: Tag, message: String?, e: Throwable?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.ERROR, arrayOf(tag, subTag, thirdTag), message, e, keyValues)

    public fun wtf(tag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.WTF, arrayOf(tag), message, null, keyValues)
    public fun wtf(tag: Tag, subTag: Tag, message: String?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.WTF, arrayOf(tag, subTag), message, null, keyValues)
    public fun wtf(tag: Tag, message: String?, e: Throwable?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.WTF, arrayOf(tag), message, e, keyValues)
    public fun wtf(tag: Tag, subTag: Tag, message: String?, e: Throwable?, vararg keyValues: Pair<String, Any?>) = item(LogLevel.WTF, arrayOf(tag, subTag), message, e, keyValues)
}
