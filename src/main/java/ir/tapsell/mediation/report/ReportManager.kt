/*
 * Holds pending ad reports in a stored list and takes new ones through addReport. A new report is
 * dropped if an equal one is already stored. The list is wiped once it reaches the configured cap,
 * and then the report is appended and reportAddedRelay fires. SendReportsSuccessAction later
 * removes the sent reports from this same list.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.request.state.AdRequestStateStore
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.network.NetworkManager
import ir.tapsell.mediation.time.DeviceTimeProvider

class ReportManager internal constructor(
    val taskScheduler: TaskScheduler,
    internal val networkCourier: NetworkManager,
    val tapsellConfig: CoreConfig,
    internal val requestStateHolder: AdRequestStateStore,
    internal val deviceTimeProvider: DeviceTimeProvider,
    moshi: TapsellMoshi,
    storage: TapsellStorage,
) {

    /**
     * This is a Lazy value, not a delegate, so callers read reportListAdapter.value, which builds
     * the adapter once.
     */
    val reportListAdapter = lazy(AdReportListAdapterProvider(moshi))
    val storedReports = storage.createStoredList("ad-reports", Report::class.java)

    /**
     * Fires true after each report is stored, and dropped duplicates never fire it.
     */
    val reportAddedRelay: PublishRelay<Boolean> =
        PublishRelay()
    private val reportAdapter by lazy(AdReportMoshiAdapterProvider(moshi))

    fun addReport(report: Report) {
        // Uses Report equality, so a report equal to a stored one is only logged and then
        // discarded.
        if (storedReports.contains(report)) {
            Tlog.warn(
                LogTag.T_MEDIATOR, LogTag.T_REPORT,
                message = "Duplicate ad report was provided",
                "report" to reportAdapter.toJson(report)
            )
            return
        }

        // The cap defaults to 1500, so with 1500 pending the next add clears them all and then
        // stores itself, leaving one.
        if (storedReports.count() >=
            tapsellConfig.getInteger(
                "maxStoredReportsCount",
                1500
            )
        ) {
            Tlog.warn(
                LogTag.T_MEDIATOR, LogTag.T_REPORT,
                "Too many reports are already pending. The storage will be wiped out."
            )
            storedReports.clear()
        }

        Tlog.info.message("New report was provided")
            .withTags(LogTag.T_MEDIATOR, LogTag.T_REPORT)
            .withData("report", reportAdapter.toJson(report))
            .useLogCatLevel(LogLevel.TRACE)
            .log()
        storedReports.add(report)
        reportAddedRelay.accept(true)
    }

}
