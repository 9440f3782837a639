/*
 * Delivers a zone's cached waterfall to a listener when invoked. If the zone still has no entry at
 * that moment, nothing is delivered.
 */
package ir.tapsell.mediation.ad.waterfall

internal class CachedWaterfallCallback(
        private val manager: WaterfallManager,
        private val zoneId: String,
        private val callback: WaterfallListener) : () -> Unit {

    override fun invoke() {
        val waterfall = manager.waterfalls[zoneId]
        if (waterfall != null) {
            callback.onWaterfall(waterfall)
        }
    }

}
