/*
 * Sends Unity an OnAdClicked message with the ad id, the same message that NotifyAdClickedAction
 * sends.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

internal class NotifyClickedUnityAction(private val component: MediatorComponent, private val adId: String) : () -> Unit {
	override fun invoke() {
		val unityCommunicator = component.unityCommunicator()
		unityCommunicator.sendMessageToUnity("OnAdClicked", adId)
	}
}
