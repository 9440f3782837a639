/*
 * Builds one SentryReportDataProvider on first request and caches it in the companion object. It
 * takes the sentry from the core component and the report manager from its provider. The proxy
 * selector is reused from ProxyComponentProvider or created there, so everything reading that
 * field shares it.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.di.CoreComponentHolder
import ir.tapsell.mediation.proxy.ProxyComponentProvider
import ir.tapsell.mediation.proxy.TapsellProxySelector
import ir.tapsell.mediation.report.ReportManagerProvider

abstract class SentryDataProviderHolder : Provider<SentryReportDataProvider> {
    companion object {
        private var instance: SentryReportDataProvider? = null

        @JvmStatic
        fun provider(): SentryReportDataProvider {
            return instance ?: kotlin.run {
                SentryReportDataProvider(
                    sentry = CoreComponentHolder.sentryComponent.sentry(),
                    reportManager = ReportManagerProvider.provide(),
                    proxyManager = ProxyComponentProvider.proxyManager ?: run {
                        // When no proxy manager exists yet, one is built from the tapsell config
                        // and written back to ProxyComponentProvider before being read out again.
                        ProxyComponentProvider.proxyManager =
                            TapsellProxySelector(CoreComponentHolder.coreComponent.tapsellConfig())
                        ProxyComponentProvider.proxyManager!!
                    }
                )
            }.also { instance = it }
        }
    }
}
