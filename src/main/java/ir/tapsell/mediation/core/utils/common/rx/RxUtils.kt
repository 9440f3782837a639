/*
 * Subscribes to a Relay, passing each value to an optional callback and logging any error under
 * the given tags.
 */
package ir.tapsell.mediation.core.utils.common.rx

import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog

fun <T> Relay<T>.justDo(vararg errorLogTags: Tag, onNext: ((T) -> Unit)? = null) {
    subscribe(
        onError = {
            Tlog.error
                .withTags(*errorLogTags)
                .withError(it)
                .log()
        }
    ) { onNext?.invoke(it) }
}
