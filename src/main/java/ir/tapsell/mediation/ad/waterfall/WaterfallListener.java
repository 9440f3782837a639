/*
 * A callback interface that hands a Waterfall to its one method, onWaterfall.
 */
package ir.tapsell.mediation.ad.waterfall;

public interface WaterfallListener {
    void onWaterfall(Waterfall waterfall);
}
