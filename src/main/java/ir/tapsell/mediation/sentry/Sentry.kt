/*
 * Collects data providers by appending each registered one to the breadcrumbs of the shared
 * breadcrumb list.
 */
package ir.tapsell.mediation.sentry

import ir.tapsell.mediation.sentry.internal.SentryBreadcrumbList
import ir.tapsell.mediation.sentry.report.SentryDataProvider

class Sentry(private val reportDataCollector: SentryBreadcrumbList) {
    fun registerDataProvider(provider: SentryDataProvider) =
        reportDataCollector.breadcrumbs.add(provider)
}
