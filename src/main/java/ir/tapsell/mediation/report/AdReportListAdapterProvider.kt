/*
 * Supplies a Moshi adapter for List<Report> as a function object, so ReportManager can pass it
 * straight to lazy.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.TapsellMoshi

class AdReportListAdapterProvider(
    private val moshi: TapsellMoshi
) : () -> JsonAdapter<List<Report>> {

    override fun invoke(): JsonAdapter<List<Report>> {
        // A parameterized type is needed because List::class.java alone loses the Report element
        // type.
        return moshi.adapter(Types.newParameterizedType(List::class.java, Report::class.java))
    }

}
