/*
 * Declares the core dependencies a component must hand out on top of TapsellModuleComponent:
 * accessors for helpers, config, storage, JSON, networking, scheduling and user-id objects. Two
 * inject overloads fill fields on task objects in place instead of returning a value.
 */
package ir.tapsell.mediation.core.di

import android.content.Context
import ir.tapsell.mediation.core.CoreState
import ir.tapsell.mediation.core.LogcatHandler
import ir.tapsell.mediation.core.internal.ConfigFetchScheduler
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelper
import okhttp3.OkHttpClient

interface CoreComponent : TapsellModuleComponent {

    fun applicationInfoHelper(): ApplicationInfoHelper

    fun context(): Context

    fun coreLifecycle(): CoreLifecycle

    fun deviceIdHelper(): DeviceIdHelper

    fun deviceInfoHelper(): DeviceInfoHelper

    fun deviceInfoModelProvider(): DeviceInfoModelProvider

    fun googleServicesHelper(): GoogleServicesHelper

    /**
     * Sets dependencies on the given task rather than returning them, so the task has them only
     * after this call.
     */
    fun inject(task: ConfigFetchTask)

    fun logcatLogHandler(): LogcatHandler

    fun okhttpClient(): OkHttpClient

    fun serviceGenerator(): ServiceGenerator

    fun tapsellConfig(): CoreConfig

    /**
     * The accessor's name does not match its return type; both are used as they stand.
     */
    fun tapsellConfigProvider(): ConfigFetchScheduler

    fun tapsellMoshi(): TapsellMoshi

    fun tapsellStorage(): TapsellStorage

    fun taskScheduler(): TaskScheduler

    fun userIdProvider(): UserIdProvider

    fun workManagerInitChecker(): CoreState

    /**
     * Overload for user-id tasks; implementations may fill fewer fields than for config tasks.
     */
    fun inject(task: UserIdRequestTask)
}
