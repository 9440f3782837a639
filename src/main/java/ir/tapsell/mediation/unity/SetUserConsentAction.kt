/*
 * Stores the user's consent choice from Unity. It does not store it directly but hands a
 * DeferredStoreConsentAction to waitForPostInit on the core lifecycle.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.gdpr.DeferredStoreConsentAction

internal class SetUserConsentAction(private val approved: Boolean) : () -> Unit {
	override fun invoke() {
		val component = ComponentHolder.getComponent("Unable to set user consent.") ?: return
		val userConsentCourier = component.userConsentCourier()
		val activity = component.unityGateway().currentActivity()
		userConsentCourier.coreLifecycle.waitForPostInit(
			DeferredStoreConsentAction(
				dependencies = userConsentCourier,
				activity = activity,
				approved = approved,
			),
		)
	}
}
