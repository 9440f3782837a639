package ir.tapsell.mediation.adnetwork.adapter

/**
 * What an adapter tells the mediator when it cannot show an ad.
 */
interface AdapterAdListener {
    /**
     * Adapter-side twin of AdListener.onAdFailed, carrying only a message.
     */
    fun onAdFailed(message: String)
}
