/*
 * Reports a failed show to the listener with a fixed message when no loaded ad matches the
 * requested id.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class NativeNotFoundTask(
    private val listener: AdapterAdStateListener
) : () -> Unit {

    override fun invoke() {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}
