/*
 * Exception for a request to use an ad of a given network and type, at a given stage (SHOW by
 * default), when no ad matches the id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellException

internal open class AdNotFoundException(
    adNetwork: AdNetwork.Name,
    type: AdType,
    adId: String,
    stage: ErrorStage = ErrorStage.SHOW,
) : TapsellException("$adNetwork $type ad $stage was requested, but no ad was found with the provided id: $adId.")
