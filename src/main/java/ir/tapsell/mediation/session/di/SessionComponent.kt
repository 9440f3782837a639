/*
 * Declares what the session module gives the rest of the program: the shared session state
 * objects, core services taken from other components, and an inject method that fills the fields
 * of a SessionEndDetectorTask.
 */
package ir.tapsell.mediation.session.di

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.session.Session
import ir.tapsell.mediation.session.internal.SessionComponent2
import ir.tapsell.mediation.session.internal.SessionDataProvider
import ir.tapsell.mediation.session.internal.SessionProvider
import ir.tapsell.mediation.session.lifecycle.AppState
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask

interface SessionComponent : TapsellModuleComponent {
    fun inject(task: SessionEndDetectorTask)
    fun appState(): AppState
    fun session(): Session
    fun sessionProvider(): SessionProvider
    fun taskScheduler(): TaskScheduler
    fun tapsellStorage(): TapsellStorage
    /**
     * Returns the activity lifecycle callback object that hands activity pauses and resumes on to
     * the lifecycle notifier.
     */
    fun lifecycleListener(): SessionComponent2
    fun sentry(): Sentry
    fun sentryDataProvider(): SessionDataProvider
    fun tapsellConfig(): CoreConfig
}
