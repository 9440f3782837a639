/*
 * Boots the core module in two phases. preInitialize must run first: it stores the context and
 * interceptor factory in their holders, builds the CoreComponentImpl, chains the
 * uncaught-exception handler and registers the component under "Core". postInitialize then reads
 * that component to attach logcat output. It also checks WorkManager through cpuExecutor and
 * starts Google-services and user-id capture. Last, it wires the config-fetch scheduler to user-id
 * and config-update events.
 */
package ir.tapsell.mediation.core

import android.content.Context
import androidx.work.WorkManager
import ir.tapsell.mediation.core.LogTag.T_INIT
import ir.tapsell.mediation.core.LogTag.T_TAPSELL
import ir.tapsell.mediation.core.di.ContextHolder
import ir.tapsell.mediation.core.di.ContextHolderRegistry
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.di.CoreComponentImpl
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.ConfigFetchSchedulerProvider
import ir.tapsell.mediation.core.internal.ConfigCaptureTaskRef
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.UserIdChangeTask
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.network.InterceptorFactory
import ir.tapsell.mediation.core.network.InterceptorFactoryHolder
import ir.tapsell.mediation.core.tasks.ConfigFetchTaskSpec
import ir.tapsell.mediation.core.user.UserIdProviderFactory
import ir.tapsell.mediation.core.utils.GoogleServicesProvider

class CoreInitializer : TapsellComponentInitializer() {

    /**
     * Set only by preInitialize, so calling postInitialize without it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coreComponent: CoreComponentImpl

    override fun preInitialize(context: Context) {
        ContextHolderRegistry.instance = ContextHolder(context)
        InterceptorFactoryHolder.factory = InterceptorFactory()

        coreComponent = CoreComponentImpl()
        TapsellExceptionHandler.install()
        TapsellInternals.registerComponent(
            "Core",
            CoreComponent::class.java,
            coreComponent
        )
    }

    override fun postInitialize(context: Context) {
        Tlog.addHandler(coreComponent.logcatLogHandler())
        // The returned CoreState carries the retryCount that the WorkManager retries below share.
        val coreState = CoreStateProvider.provide()

        initWorkManager(coreState)

        GoogleServicesProvider.provide().fetchInfo()
        // A null installer package name is registered as an empty string.
        PrivacySettingsProvider.registerInstallationSource(coreComponent.applicationInfoHelper().getInstallerPackageName() ?: "")

        UserIdProviderFactory.provide().captureUserId()

        ConfigFetchSchedulerProvider.provide()
            .apply {
                scheduleConfigCaptureTaskIfEnabled()
                // The same scheduler instance goes to the user-id wait and to the config-update
                // listener, so both events lead back into it.
                coreLifecycle.waitForUserIdAvailability(UserIdChangeTask(this))
                tapsellConfig.onConfigUpdate(ConfigCaptureTaskRef(this))
                taskScheduler.scheduleTask(ConfigFetchTaskSpec.INSTANCE)
            }
    }

    /**
     * Only probes WorkManager.getInstance. Success notifies coreLifecycle, and failure calls
     * itself again through cpuExecutor with retryDelay. retryCount goes 0 to 1 to 2 on the first
     * two failures, so three attempts run before the error is logged.
     */
    private fun initWorkManager(coreState: CoreState) {
        cpuExecutor(CoreState.retryDelay) {
            try {
                WorkManager.getInstance(coreState.context)
                Tlog.trace(T_INIT, "WorkManager is initialized.")
                coreState.coreLifecycle.workManagerInitialized()
            } catch (e: Exception) {
                if (coreState.retryCount < 2) {
                    coreState.retryCount++
                    cpuExecutor(CoreState.retryDelay) {
                        initWorkManager(coreState)
                    }
                } else {
                    Tlog.error(
                        T_TAPSELL,
                        T_INIT,
                        "WorkManager is needed by AdMediator library but is not initialized. " +
                                "It's probably because you have disabled WorkManagerInitializer in your manifest but forgot to call " +
                                "WorkManager#initialize in your Application#onCreate or a ContentProvider"
                    )
                }
            }
        }
    }

}
