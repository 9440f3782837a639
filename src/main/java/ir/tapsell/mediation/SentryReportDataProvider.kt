/*
 * Collects diagnostic data for Sentry: stored report counts per report class, hosts not sent
 * through the proxy, and proxy failure counts per host. The proxy collections are cleared on each
 * call, so each result covers only what built up since the previous call.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.proxy.TapsellProxySelector
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.sentry.report.SentryDataProvider

class SentryReportDataProvider(
    val sentry: Sentry,
    val reportManager: ReportManager,
    val proxyManager: TapsellProxySelector
) : SentryDataProvider {
    override fun provideData(): Map<*, *> {
        // Example: two Fill and one Revenue stored give Fill=2, Revenue=1.
        val groupedReports = reportManager.storedReports.toList().groupBy { it::class.simpleName }
        val storedReports = Pair(
            "MediationReportsStorage",
            groupedReports.mapValues { it.value.size }
        )

        // The list is copied before the clear, so the returned value keeps the entries.
        val notProxiedDomains = Pair(
            "MediationNotProxiedDomains",
            proxyManager.unproxiedHosts.toList().apply { proxyManager.unproxiedHosts.clear() }
        )
        val proxyFailures = Pair(
            "MediationProxyFailure",
            proxyManager.failureCounts.toMap().apply { proxyManager.failureCounts.clear() }
                .mapKeys { (host, _) -> host.toString() }
        )
        return mapOf(
            storedReports,
            notProxiedDomains,
            proxyFailures
        )
    }
}
