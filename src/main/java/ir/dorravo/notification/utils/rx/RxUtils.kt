package ir.dorravo.notification.utils.rx

import io.reactivex.Completable
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Subscribes for the side effect only; an error is logged under the given tags.
 */
fun Completable.justDo(vararg errorLogTags: String, onComplete: () -> Unit) {
    // onComplete runs only on success. Without this error handler, an error would go to RxJava's
    // global handler.
    subscribe({ onComplete() }) {
        Tlog.error
            .withTags(*errorLogTags.map(::Tag).toTypedArray())
            .withError(it)
            .log()
    }
}
