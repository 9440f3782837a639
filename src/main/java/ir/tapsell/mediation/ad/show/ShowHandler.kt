/*
 * Chooses the fill info and adapter a show uses and allows each ad id to be shown at most once.
 * fillInfoFor checks the shown list, reads the fill info holder and records the id on success,
 * while adapterFor resolves the network adapter from the registry. Show actions call fillInfoFor
 * first and then adapterFor with the returned info's network and type.
 */
package ir.tapsell.mediation.ad.show

import android.util.Log
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateHolder
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry2
import ir.tapsell.mediation.adnetwork.adapter.AvailableState
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.report.ReportManager

class ShowHandler(
    val fillInfoRepository: AdStateHolder,
    private val adapterProvider: AdapterRegistry2,
    nativeLayoutInflater: NativeLayoutInflater,
    val reportManager: ReportManager
) {

    /**
     * Lists ids whose fill info has been handed out. Entries are never removed, so a second show
     * of the same id is always refused.
     */
    private val shownIds = mutableListOf<String>()

    fun fillInfoFor(adId: String, listener: AdListener?): AdFillInfo? =
        if (shownIds.contains(adId)) {
            // A repeat show reports failure to the listener, if one is given, and returns null.
            listener?.onAdFailed("The ad has already been shown.")
            null
        } else fillInfoRepository.fillInfos[adId]
            ?.also { shownIds.add(adId) }
            ?: run {
                // An unknown id is only logged, not reported to the listener. It is not added to
                // shownIds, so it can be retried.
                Log.e(LogTag.T_TAPSELL.value, "Show ad was invoked with an invalid ad id.")
                null
            }

    /**
     * Only an AvailableState result yields an adapter. Any other state from findAdapter leads to
     * the throw below.
     */
    fun adapterFor(name: AdNetwork.Name, type: AdType) =
        adapterProvider
            .findAdapter(name, type)
            .let { it as? AvailableState }
            ?.adapter
            ?: run {
                // The show actions do not catch this, so the exception leaves their invoke.
                throw TapsellException("Internal Error occurred in Tapsell trying to show an ad with type: $type")
            }
}
