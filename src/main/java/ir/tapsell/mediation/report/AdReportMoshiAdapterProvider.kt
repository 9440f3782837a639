/*
 * Supplies the single-Report Moshi adapter, which ReportManager wraps in lazy and uses to write
 * reports as JSON in its logs.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.core.moshi.TapsellMoshi

class AdReportMoshiAdapterProvider(
    private val moshi: TapsellMoshi
) : () -> JsonAdapter<Report> {

    override fun invoke(): JsonAdapter<Report> {
        return moshi.adapter(Report::class.java)
    }

}
