/*
 * Reports a failed show to Unity through notifyFailedShow with the ad id and message, as
 * NotifyAdFailedAction does.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

internal class NotifyFailedUnityAction(
	private val component: MediatorComponent,
	private val adId: String,
	private val message: String,
) : () -> Unit {
	override fun invoke() {
		component.unityCommunicator().notifyFailedShow(adId = adId, message = message)
	}
}
