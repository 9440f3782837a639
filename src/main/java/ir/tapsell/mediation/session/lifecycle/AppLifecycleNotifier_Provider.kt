/*
 * Hands out one lazily created AppLifecycleNotifier, so every caller shares the same pair of
 * relays.
 */
package ir.tapsell.mediation.session.lifecycle

import ir.tapsell.mediation.core.utils.common.di.Provider

object AppLifecycleNotifier_Provider : Provider<AppLifecycleNotifier> {

    private var instance: AppLifecycleNotifier? = null

    override fun get(): AppLifecycleNotifier {
        return instance ?: AppLifecycleNotifier().also { instance = it }
    }
}
