/*
 * Runs the reward callback by calling onRewarded on the given rewarded listener.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class RewardedTask(
    private val rewarded: AdapterAdStateListener.Rewarded,
) : () -> Unit {
    override fun invoke() {
        rewarded.onRewarded()
    }
}
