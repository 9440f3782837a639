/*
 * Declares what the sentry module exposes through the component registry. This covers core
 * services such as context, config, storage, scheduling and serialization. It also covers sentry's
 * own network adapters, reporter, Sentry object and log handler.
 */
package ir.tapsell.mediation.sentry.di

import android.content.Context

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelper
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.sentry.internal.SentryAdapters
import ir.tapsell.mediation.sentry.internal.SentryLogHandler
import ir.tapsell.mediation.sentry.internal.SentryReporter

interface SentryComponent : TapsellModuleComponent {

    fun context(): Context

    fun applicationInfoHelper(): ApplicationInfoHelper

    /**
     * The adapters that carry the envelope sender; SentryInitializer sets that sender on this
     * object in postInitialize.
     */
    fun networkCourier(): SentryAdapters

    fun deviceInfoHelper(): DeviceInfoHelper

    fun serviceGenerator(): ServiceGenerator

    fun taskScheduler(): TaskScheduler

    fun tapsellConfig(): CoreConfig

    fun tapsellStorage(): TapsellStorage

    fun tapsellMoshi(): TapsellMoshi

    fun reportHandler(): SentryReporter

    fun googleServicesHelper(): GoogleServicesHelper

    fun deviceIdHelper(): DeviceIdHelper

    fun sentry(): Sentry

    /**
     * The log handler whose applyConfig adds it to or removes it from Tlog depending on config.
     */
    fun sentryLogHandler(): SentryLogHandler

}
