/*
 * Fills four fields of a FullScreenAdActivity from process-wide holder singletons, creating and
 * storing any missing value so later activities reuse the same instances. The order matters: the
 * stateHolder step stores an AdStateNotifier in LayoutProviderHolder before the two notifier
 * fields are built around that same object.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.core.utils.common.di.FieldsInjector

internal abstract class ActivityInitializer : FieldsInjector {

    @Suppress("unused")
    companion object {
        fun injectFields(instance: FullScreenAdActivity) {
            with(instance) {
                // When JobProviderHolder is empty, the registry of SessionProvider.instance is
                // taken and cached there, so later injections skip SessionProvider.
                onboardAdsHolder = JobProviderHolder.instance
                    ?: SessionProvider.instance.registry.also {
                        JobProviderHolder.instance = it
                    }

                stateHolder = LayoutProviderHolder.instance ?: AdStateNotifier().also {
                    LayoutProviderHolder.instance = it
                }

                // The holder already has the hub from the step above, so AdIdMapHolder and
                // AdStateTracker wrap the same AdStateNotifier as stateHolder.
                backButtonClickNotifier =
                    DataProviderHolder.instance ?: AdIdMapHolder(
                        LayoutProviderHolder.instance
                            ?: AdStateNotifier().also { LayoutProviderHolder.instance = it }).also {
                        DataProviderHolder.instance = it
                    }

                // Built like backButtonClickNotifier but cached in PlaybackProvider. An already
                // cached instance is reused as is, even if it wraps an older notifier.
                orientationChangeNotifier =
                    PlaybackProvider.instance ?: AdStateTracker2(
                        LayoutProviderHolder.instance
                            ?: AdStateNotifier().also { LayoutProviderHolder.instance = it }).also {
                        PlaybackProvider.instance = it
                    }
            }
        }
    }
}
