/*
 * Destroys a native ad on request by its ad id, then drops that ad's stored fill info.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

internal class DestroyNativeAdAction(private val adId: String) : () -> Unit {

	override fun invoke() {
		// Each lookup returns quietly when absent, so an unknown ad id does nothing.
		val component = ComponentHolder.getComponent("Unable to destroy native ad.") ?: return
		val showHandler = component.showCourier()?.showHandler ?: return
		val info = showHandler.fillInfoRepository.fillInfos[adId] ?: return
		val adapter = showHandler.adapterFor(info.adNetwork, info.type)
		// When the adapter is not a NativeAdapter, the entry stays stored.
		if (adapter is NativeAdapter) {
			adapter.destroyAd(info.id)
			showHandler.fillInfoRepository.fillInfos.remove(info.id)
		}
	}
}
