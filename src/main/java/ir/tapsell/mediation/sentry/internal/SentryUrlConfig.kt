/*
 * Wraps CoreConfig to expose the base URL, envelope URL and DSN as Delegates.cacheable properties,
 * each built from two suppliers. It forwards update subscriptions and updates to the wrapped
 * config.
 */
package ir.tapsell.mediation.sentry.internal

import android.net.Uri

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.UpdatableConfig
import ir.tapsell.mediation.core.utils.cacheable

import kotlin.properties.Delegates

class SentryUrlConfig(val config: CoreConfig) : UpdatableConfig {

    val baseUrl: Uri by Delegates.cacheable(BaseUrlProvider(this), BaseUrlDefault)

    val envelopeUrl: String by Delegates.cacheable(SentryProjectValues(this), EnvelopeUrlSupplier(this))

    val dsn: String by Delegates.cacheable(DsnComponents(this), DsnDefault(this))

    override fun onConfigUpdate(onUpdate: () -> Unit) {
        config.onConfigUpdate(onUpdate)
    }

    override fun updateConfig() = config.updateConfig()
}
