/*
 * Tells Unity that a native ad was clicked by sending OnAdClicked with the raw ad id as the
 * message, not JSON.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

class NativeAdClickedAction(
    private val component: MediatorComponent,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        val communicator = component.unityCommunicator()
        communicator.sendMessageToUnity(
            methodName = "OnAdClicked",
            message = adId
        )
    }

}
