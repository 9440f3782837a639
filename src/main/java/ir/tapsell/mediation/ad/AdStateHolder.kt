package ir.tapsell.mediation.ad

import ir.tapsell.mediation.ad.request.state.AdRequestStateStore

/**
 * Keeps the fill info of every filled ad by its id, so a later show or destroy finds it.
 */
class AdStateHolder(stateRequester: AdRequestStateStore) {
    val stateHolder = stateRequester
    /**
     * Keyed by AdFillInfo.id; AdStateHandler writes each published fill here.
     */
    val fillInfos: MutableMap<String, AdFillInfo> = mutableMapOf()
}
