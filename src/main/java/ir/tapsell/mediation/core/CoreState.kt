/*
 * Holds the lifecycle, context and WorkManager retry counter that the initializer's retries share.
 */
package ir.tapsell.mediation.core

import android.content.Context
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.utils.common.millis

class CoreState(val coreLifecycle: CoreLifecycle, val context: Context) {
    var retryCount = 0

    companion object {
        val retryDelay = 1000L.millis
    }
}
