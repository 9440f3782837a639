/*
 * On a failed fetch, logs the error and fails as many queued requests as the remaining counter
 * holds, each with a message that carries the error's text.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog
import kotlin.jvm.internal.Ref

internal class FetchErrorHandler(
    private val remainingAds: Ref.IntRef,
    private val callbacks: TaskQueue
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error(LogTags.loadTag, "Error trying to fetch new ads", error)
        // A zero or negative count gives an empty range, so no request is failed.
        for (i in 1..remainingAds.element) {
            val message = "Error trying to fetch new ads: ${error.message}"
            callbacks.pop()?.let { callbacks.trackError(it, message) }
        }
    }
}
