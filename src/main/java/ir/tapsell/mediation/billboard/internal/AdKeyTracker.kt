/*
 * Tracks a banner size for each key and drops a key whenever the notifier emits a destroy event
 * for it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdKeyTracker(stateNotifier: AdStateNotifier) {

    val keys = mutableMapOf<String, BannerSize>()

    init {
        stateNotifier.destroyEvent.justDo {
            // The removal is posted to cpuExecutor rather than done on the thread that emitted the
            // destroy event.
            cpuExecutor {
                keys.remove(it)
            }
        }
    }

}
