package ir.tapsell.mediation.ad

/**
 * Told when an ad could not be shown.
 */
interface AdListener {
    /**
     * Every state listener below inherits this, so each ad type reports show failures here.
     */
    fun onAdFailed(message: String)
}
