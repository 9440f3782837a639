/*
 * Runs post-initialization as a no-argument function: it marks pre-init complete on the core
 * lifecycle, has the initializer post-initialize components, then marks post-init complete.
 */
package ir.tapsell.mediation.core.internal.init

import android.content.Context

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.log.Tlog

class PostInitializationTask(private val component: CoreComponent, private val initializer: Initializer, private val context: Context) : () -> Unit {
    override fun invoke() {
        component.coreLifecycle().preInitComplete()
        Tlog.trace(LogTag.T_INIT, "Starting post initialization")
        initializer.postInitializeComponents(context)
        Tlog.info(LogTag.T_INIT, "Tapsell initialization completed")
        // Reached only if postInitializeComponents returns without throwing, so a failure there
        // leaves post-init unmarked.
        component.coreLifecycle().postInitComplete()
    }
}
