/*
 * Forwards a WebView's JavaScript console messages to Tlog, tagged as console and JavaScript
 * output, with the source id and line number as extras.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class WebConsoleClient(private val webView: NonInteractiveWebView) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Logging runs on cpuExecutor, so this callback returns without waiting for the log write.
        cpuExecutor {
            Tlog.LogItem(
                message = consoleMessage.message(),
                tags = mutableSetOf(LogTags.consoleTag, LogTags.javascriptTag),
                logLevel = when (consoleMessage.messageLevel()) {
                    ConsoleMessage.MessageLevel.TIP -> LogLevel.TRACE
                    ConsoleMessage.MessageLevel.LOG -> LogLevel.INFO
                    ConsoleMessage.MessageLevel.WARNING -> LogLevel.WARN
                    ConsoleMessage.MessageLevel.ERROR -> LogLevel.ERROR
                    ConsoleMessage.MessageLevel.DEBUG -> LogLevel.DEBUG
                    else -> LogLevel.WARN
                },
                extra = mapOf(
                    "SourceId" to consoleMessage.sourceId(),
                    "LineNumber" to consoleMessage.lineNumber(),
                ),
            ).log()
        }
        // Returning the default result leaves the message to the WebView's own console handling as
        // well.
        return super.onConsoleMessage(consoleMessage)
    }
}
