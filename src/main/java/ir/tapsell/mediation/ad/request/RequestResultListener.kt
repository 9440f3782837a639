package ir.tapsell.mediation.ad.request

/**
 * Listener used to track the result of an ad request.
 */
internal interface RequestResultListener {
    /**
     * Called on the UI thread with the id of the ad that was filled.
     */
    fun onSuccess(adId: String)
    fun onFailure(message: String)
}
