/*
 * Implements the session component by building objects on first request and caching them in holder
 * objects. Core services and Sentry are taken from the components in ComponentHolder. appState,
 * lifecycleListener and session each check their holder, create an instance only when it is null
 * and store it, so later calls return the same object. The session provider and the data provider
 * come from their factories.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.session.Session
import ir.tapsell.mediation.session.di.SessionComponent
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier_Provider
import ir.tapsell.mediation.session.lifecycle.AppState
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask

internal class SessionComponentImpl: SessionComponent {
    override fun appState(): AppState {
        return AppStateProvider.appState ?: AppState(AppLifecycleNotifier_Provider.get()).also { AppStateProvider.appState = it }
    }

    /**
     * Sets both fields of the task. The app state comes from appState, so the task shares the
     * cached instance instead of receiving a new one.
     */
    override fun inject(task: SessionEndDetectorTask) {
        task.sessionProvider = SessionProviderFactory.provide()
        task.appState = appState()
    }

    override fun lifecycleListener(): SessionComponent2 {
        return SessionComponentProvider.sessionComponent ?: SessionComponent2(AppLifecycleNotifier_Provider.get()).also { SessionComponentProvider.sessionComponent = it }
    }

    override fun sentry(): Sentry {
        return ComponentHolder.sentryComponent.sentry()
    }

    override fun sentryDataProvider(): SessionDataProvider {
        return SessionDataProviderFactory.get()
    }

    override fun session(): Session {
        return SessionHolder.session ?: Session(SessionProviderFactory.provide()).also { SessionHolder.session = it }
    }

    override fun sessionProvider(): SessionProvider {
        return SessionProviderFactory.provide()
    }

    override fun tapsellConfig(): CoreConfig {
        return ComponentHolder.coreComponent.tapsellConfig()
    }

    override fun tapsellStorage(): TapsellStorage {
        return ComponentHolder.coreComponent.tapsellStorage()
    }

    override fun taskScheduler(): TaskScheduler {
        return ComponentHolder.coreComponent.taskScheduler()
    }
}
