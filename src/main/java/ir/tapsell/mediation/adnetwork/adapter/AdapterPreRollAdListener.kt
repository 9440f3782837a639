package ir.tapsell.mediation.adnetwork.adapter

/**
 * Receives the VAST URL of a pre-roll ad, or why it could not be had.
 */
interface AdapterPreRollAdListener : AdapterAdListener {
    /**
     * Failures arrive through the inherited onAdFailed, not here.
     */
    fun onVastUrl(vastUrl: String)
}
