package ir.tapsell.mediation.ad

/**
 * Events of a shown ad, one listener per ad type.
 */
interface AdStateListener : AdListener {
    fun onAdImpression()
    fun onAdClicked()

    /**
     * Banner gets no close event; the other formats here extend ClosableAdStateListener.
     */
    interface Banner : AdStateListener

    interface Interstitial : ClosableAdStateListener

    interface Rewarded : ClosableAdStateListener {
        fun onRewarded()
    }

    interface Native : ClosableAdStateListener

    interface AppOpen : ClosableAdStateListener
}
