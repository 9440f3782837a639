/*
 * Wires the session module into SDK startup in two phases. preInitialize fetches the required Core
 * and Sentry components, creates the session component, registers its lifecycle listener with the
 * Application and publishes it as "Session". postInitialize then initializes app state, routes
 * session start and stop events to their handlers, subscribes to activity resume and pause
 * notifications, and hands session data to Sentry. postInitialize relies on the component created
 * in preInitialize.
 */
package ir.tapsell.mediation.session

import android.app.Application
import android.content.Context
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.session.di.SessionComponent
import ir.tapsell.mediation.session.internal.ComponentHolder
import ir.tapsell.mediation.session.internal.OnActivityPaused
import ir.tapsell.mediation.session.internal.OnActivityPausedError
import ir.tapsell.mediation.session.internal.OnActivityResumed
import ir.tapsell.mediation.session.internal.OnActivityResumedError
import ir.tapsell.mediation.session.internal.SessionComponentImpl
import ir.tapsell.mediation.session.internal.SessionDataProviderFactory
import ir.tapsell.mediation.session.internal.SessionProviderFactory
import ir.tapsell.mediation.session.internal.SessionStartFilter
import ir.tapsell.mediation.session.internal.SessionStartHandler
import ir.tapsell.mediation.session.internal.SessionStopFilter
import ir.tapsell.mediation.session.internal.SessionStopHandler

class SessionInitializer : TapsellComponentInitializer() {

    /**
     * Set only in preInitialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var sessionComponent: SessionComponentImpl

    override fun postInitialize(context: Context) {
        sessionComponent.appState().initAppState()

        sessionComponent.also {
            val sessionProvider = SessionProviderFactory.provide()
            // Both subscriptions listen on the start relay, each keeping only the events its
            // filter lets through before passing them to a handler built on the same provider.
            sessionProvider.sessionStartRelay.filter(SessionStartFilter).justDo(onNext = SessionStartHandler(sessionProvider))
            sessionProvider.sessionStartRelay.filter(SessionStopFilter).justDo(onNext = SessionStopHandler(sessionProvider))

            // Resume and pause notifications each go to an onNext handler, with errors sent to a
            // matching error handler.
            sessionProvider.appLifecycleNotifier.onActivityResumed()
                .subscribe(onError = OnActivityResumedError(sessionProvider), onNext = OnActivityResumed(sessionProvider))
            sessionProvider.appLifecycleNotifier.onActivityPaused()
                .subscribe(onError = OnActivityPausedError(sessionProvider), onNext = OnActivityPaused(sessionProvider))

            val sessionData = SessionDataProviderFactory.get()
            it.sentry().registerDataProvider(sessionData)
        }
    }

    override fun preInitialize(context: Context) {
        // Missing Core or Sentry aborts with ComponentNotAvailableException before anything is
        // registered.
        val core = TapsellInternals.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")
        val sentry = TapsellInternals.getComponent(SentryComponent::class.java) ?: throw ComponentNotAvailableException("Sentry")
        ComponentHolder.coreComponent = core
        ComponentHolder.sentryComponent = sentry

        sessionComponent = SessionComponentImpl()

        // The cast assumes the application context is an Application; otherwise it throws
        // ClassCastException.
        val application: Application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(sessionComponent.lifecycleListener())

        TapsellInternals.registerComponent(
            "Session",
            SessionComponent::class.java,
            sessionComponent
        )
    }
}
