package ir.tapsell.mediation.ad

/**
 * Stores each fill published by the request state, keyed by the ad id.
 */
internal class AdStateHandler(private val holder: AdStateHolder) : (AdFillInfo) -> Unit {
    override fun invoke(fillInfo: AdFillInfo) {
        // A later fill with the same id replaces the stored info.
        holder.fillInfos[fillInfo.id] = fillInfo
    }
}
