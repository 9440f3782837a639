/*
 * Connects the sentry module to the core in two phases. preInitialize fetches the core component
 * into CoreComponentHolder and registers a new SentryComponentImpl under "Sentry". postInitialize
 * then uses that component to give the network adapters an envelope sender, apply the log
 * handler's config and configure the reporter. Handler and reporter are also subscribed to config
 * updates. preInitialize must run first, because sentryComponent is lateinit.
 */
package ir.tapsell.mediation.sentry

import android.content.Context

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.sentry.internal.CoreComponentHolder
import ir.tapsell.mediation.sentry.internal.LogConfigUpdater
import ir.tapsell.mediation.sentry.internal.ReportScheduleLambda
import ir.tapsell.mediation.sentry.internal.SentryComponentImpl
import ir.tapsell.mediation.sentry.internal.SentryEnvelopeApi
import ir.tapsell.mediation.sentry.internal.SentryReporterProvider

class SentryInitializer : TapsellComponentInitializer() {

    private lateinit var sentryComponent: SentryComponentImpl

    @Throws(ComponentNotAvailableException::class)
    override fun preInitialize(context: Context) {
        // A missing core aborts init with ComponentNotAvailableException. The holder must be set
        // before SentryComponentImpl forwards anything to it.
        CoreComponentHolder.coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        sentryComponent = SentryComponentImpl()

        TapsellInternals.registerComponent("Sentry", SentryComponent::class.java, sentryComponent)
    }

    override fun postInitialize(context: Context) {

        with(sentryComponent) {
            with(networkCourier()) {
                sender = serviceGenerator
                    .createService("https://example.com", SentryEnvelopeApi::class.java, moshi)
            }

            with(sentryLogHandler()) {
                applyConfig()
                config.onConfigUpdate(LogConfigUpdater(this))
            }

            with(SentryReporterProvider.provide()) {
                configure()
                config.onConfigUpdate(ReportScheduleLambda(this))
            }
        }
    }
}
