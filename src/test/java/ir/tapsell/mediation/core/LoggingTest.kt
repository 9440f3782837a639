/*
 * Two behaviours of the logging pipeline are exercised. The first is LogcatHandler's level filter,
 * which reads logcatLogLevel from a CoreConfig. The second is how Tlog treats items logged before
 * any handler exists, including items held back for aggregation.
 */
package ir.tapsell.mediation.core

import ir.tapsell.mediation.Host
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.LogHandler
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.TapsellLogger
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.millis
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    @Test
    fun logcatShowsItemsAtOrAboveTheConfiguredLevel() {
        val config = CoreConfig(TapsellMoshi(), TapsellStorage(TapsellMoshi(), Host.context))
        // With WARN, an INFO item is below the threshold and an ERROR item is above it.
        config.updateConfig(mapOf("logcatLogLevel" to "WARN"))
        val handler = LogcatHandler(config)
        handler.onLog(Tlog.LogItem(message = "hidden", logLevel = LogLevel.INFO))
        handler.onLog(Tlog.LogItem(message = "shown", logLevel = LogLevel.ERROR))
        // This item is ERROR, but useLogCatLevel lowers it to DEBUG for logcat, below WARN, so it
        // is hidden too.
        handler.onLog(Tlog.LogItem(message = "lowered", logLevel = LogLevel.ERROR).useLogCatLevel(LogLevel.DEBUG))

        assertEquals(listOf("shown"), ShadowLog.getLogsForTag("AdMediator").map { it.msg })
    }

    @Test
    fun itemsBeforeTheFirstHandlerAndAggregatedItemsReachIt() {
        val received = mutableListOf<TapsellLogger.LogItem>()
        // Logged before any handler is added; the handler added below must still receive it.
        Tlog.info(Tag("T"), "early")
        repeat(3) {
            // All three warnings share the key "key", so they are collected for 200 ms. They then
            // come out as one item whose message is built from the collected logs: three logs give
            // "3 failures".
            Tlog.warn.message("failure $it").withData("Url", "u$it")
                .aggregate("key", 200L.millis) { item -> item.message("${item.logs.size} failures") }.log()
        }
        Tlog.addHandler(object : LogHandler {
            override fun onLog(logItem: TapsellLogger.LogItem) { received.add(logItem) }
        })
        // Right after the handler is added, only the early item has arrived; the aggregate is
        // still waiting for its window to close.
        assertEquals(listOf("early"), received.map { it.message })

        Host.waitUntil("the aggregation window closes") { received.size == 2 }
        assertEquals("3 failures", received[1].message)
        // The aggregate keeps each collected item with its own data, in logging order.
        assertEquals(listOf("u0", "u1", "u2"), (received[1] as TapsellLogger.AggregatedLogItem).logs.map { it.logData["Url"] })
    }
}
