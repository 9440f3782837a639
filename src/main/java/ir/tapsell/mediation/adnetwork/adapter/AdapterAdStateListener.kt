package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.show.AdShowCompletionState

/**
 * What an adapter tells the mediator about an ad it shows, one listener per ad type.
 */
interface AdapterAdStateListener : AdapterAdListener {
    fun onAdImpression()
    fun onAdClicked()
    /**
     * Revenue is adapter-only: the app-facing AdStateListener has no paid event.
     */
    fun onPaidEvent(revenue: AdRevenue)

    interface ClosableAdStateListener : AdapterAdStateListener {
        fun onAdClosed(completionState: AdShowCompletionState)
    }

    interface Banner : AdapterAdStateListener

    interface Interstitial : ClosableAdStateListener

    interface Rewarded : ClosableAdStateListener {
        fun onRewarded()
    }

    interface Native : ClosableAdStateListener

    interface AppOpen : ClosableAdStateListener

    /**
     * PreRoll, like Banner, gets no close event.
     */
    interface PreRoll : AdapterAdStateListener
}
