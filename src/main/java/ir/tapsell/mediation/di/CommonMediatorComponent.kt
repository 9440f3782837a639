/*
 * Declares a dependency component whose no-argument methods each return one mediator service,
 * ranging from context and storage through ad requests, showing, reporting and task scheduling. It
 * adds one inject method for AdNetworksConfigRequestTask and builds on TapsellModuleComponent,
 * while MediatorComponent extends it further.
 */
package ir.tapsell.mediation.di

import android.content.Context
import ir.tapsell.mediation.ad.AdStateHolder
import ir.tapsell.mediation.ad.request.RequestCourier
import ir.tapsell.mediation.ad.show.AdShowManager
import ir.tapsell.mediation.ad.waterfall.WaterfallManager
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry2
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfigManager
import ir.tapsell.mediation.clock.TapsellClock
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.gdpr.GdprDependencies
import ir.tapsell.mediation.internal.LifecycleStates
import ir.tapsell.mediation.proxy.TapsellProxySelector
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask
import ir.tapsell.mediation.CoreLifecycleBinder
import ir.tapsell.mediation.ManifestReaderHolder
import ir.tapsell.mediation.SentryReportDataProvider

/**
 * Extends TapsellModuleComponent, so any implementation must also satisfy that contract.
 */
interface CommonMediatorComponent : TapsellModuleComponent {

    fun context(): Context

    /**
     * Named as a provider but typed as AdNetworkConfigManager, so callers receive the manager
     * itself.
     */
    fun adNetworkConfigProvider(): AdNetworkConfigManager

    fun reportManager(): ReportManager

    fun requestCourier(): RequestCourier

    /**
     * The accessor name and its AdShowManager return type differ; go by the type when wiring
     * callers.
     */
    fun showCourier(): AdShowManager

    fun userConsentCourier(): GdprDependencies

    /**
     * Returns a CoreLifecycleBinder despite the notifier name.
     */
    fun initializationNotifier(): CoreLifecycleBinder

    /**
     * Distinct from coreLifecycle below: this one returns LifecycleStates, while coreLifecycle
     * returns CoreLifecycle.
     */
    fun mediatorLifecycle(): LifecycleStates

    fun waterfallProvider(): WaterfallManager

    fun mediationInfoAdapter(): MediationInfoAdapter

    fun proxyManager(): TapsellProxySelector

    fun serviceGenerator(): ServiceGenerator

    fun tapsellStorage(): TapsellStorage

    fun coreLifecycle(): CoreLifecycle

    fun tapsellConfig(): CoreConfig

    fun tapsellMoshi(): TapsellMoshi

    fun deviceIdHelper(): DeviceIdHelper

    fun deviceInfoHelper(): DeviceInfoHelper

    fun applicationInfoHelper(): ApplicationInfoHelper

    fun clock(): TapsellClock

    fun sentry(): Sentry

    fun sentryDataProvider(): SentryReportDataProvider

    fun appManifest(): ManifestReaderHolder

    fun adStateHolder(): AdStateHolder

    fun adapterProvider(): AdapterRegistry2

    fun taskScheduler(): TaskScheduler

    /**
     * Unlike the accessors, this takes an existing task instance and returns nothing.
     */
    fun inject(worker: AdNetworksConfigRequestTask)

}
