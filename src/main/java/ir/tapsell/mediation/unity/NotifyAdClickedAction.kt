/*
 * Forwards a click on one ad to Unity as an OnAdClicked message whose payload is the bare ad id.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

internal class NotifyAdClickedAction(private val component: MediatorComponent, private val adId: String) : () -> Unit {
	override fun invoke() {
		val unityCommunicator = component.unityCommunicator()
		unityCommunicator.sendMessageToUnity("OnAdClicked", adId)
	}
}
