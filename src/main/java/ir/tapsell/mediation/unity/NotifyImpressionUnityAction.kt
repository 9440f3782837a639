/*
 * Sends Unity an OnAdImpression message carrying the ad id, which matches what
 * NotifyAdImpressionAction sends for an impression.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

internal class NotifyImpressionUnityAction(
	private val component: MediatorComponent,
	private val adId: String,
) : () -> Unit {
	override fun invoke() {
		val unityCommunicator = component.unityCommunicator()
		unityCommunicator.sendMessageToUnity("OnAdImpression", adId)
	}
}
