/*
 * Fills an aggregated log item for proxy connection failures with the current proxy list and the
 * Url values of the grouped logs.
 */
package ir.tapsell.mediation.proxy

import ir.tapsell.mediation.core.internal.log.TapsellLogger.AggregatedLogItem

internal class ProxyFailureAggregator(
    private val selector: TapsellProxySelector
) : (AggregatedLogItem) -> Unit {
  override fun invoke(item: AggregatedLogItem) {
    with(item) {
      message("Failure in proxy connection.")
      withData("Proxy", selector.proxyDataList)
      // mapNotNull drops logs whose data has no non-null Url entry.
      withData("Urls", logs.mapNotNull { it.logData["Url"] })
    }
  }
}
