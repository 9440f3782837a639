/*
 * Keeps a stored list of URL callback reports and announces each new one. addReport trims the list
 * against a configured cap, appends the report and pushes true through reportRelay. taskScheduler
 * and networkCourier are exposed for the code that later sends and prunes the stored reports.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

internal class CallbackReportManager(
    internal val taskScheduler: TaskScheduler,
    internal val networkCourier: BillboardRepository,
    internal val billboardConfig: BillboardConfig,
    moshi: TapsellMoshi,
    storage: TapsellStorage,
) {
    /**
     * Built on first use, so no adapter exists until a report is logged.
     */
    private val moshiAdapter by lazy { moshi.adapter(UrlCallbackReport::class.java) }
    internal val storedReports =
        storage.createStoredList("billboard-callback-reports", UrlCallbackReport::class.java)
    /**
     * Emits true after every report that addReport appends.
     */
    internal val reportRelay = PublishRelay<Boolean>()

    fun addReport(report: UrlCallbackReport) {
        val limit = billboardConfig.getInteger("maxStoredCallbackReportsCount", 1500)
        // Hitting the limit wipes every stored report rather than dropping the oldest ones; with
        // the default 1500, adding the 1501st leaves only that new report.
        if (storedReports.size >= limit) {
            Tlog.warn(LogTags.billboardTag, LogTags.callbackTag, "Too many callback reports are pending. The storage will be wiped out.")
            storedReports.clear()
        }
        Tlog.debug(LogTags.billboardTag, LogTags.callbackTag, "New callback report was provided", "Report" to moshiAdapter.toJson(report))
        storedReports += report
        reportRelay.accept(true)
    }
}
