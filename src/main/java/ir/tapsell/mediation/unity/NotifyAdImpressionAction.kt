/*
 * Forwards an impression of one ad to Unity as an OnAdImpression message that carries just the ad
 * id.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

internal class NotifyAdImpressionAction(private val component: MediatorComponent, private val adId: String) : () -> Unit {
	override fun invoke() {
		val unityCommunicator = component.unityCommunicator()
		unityCommunicator.sendMessageToUnity("OnAdImpression", adId)
	}
}
