/*
 * Destroys a banner ad on request by its ad id, then drops that ad's stored fill info.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter

internal class DestroyBannerAdAction(private val adId: String) : () -> Unit {

	override fun invoke() {
		// Each lookup returns quietly when absent, so an unknown ad id does nothing.
		val component = ComponentHolder.getComponent("Unable to destroy banner ad.") ?: return
		val showHandler = component.showCourier()?.showHandler ?: return
		val info = showHandler.fillInfoRepository.fillInfos[adId] ?: return
		val adapter = showHandler.adapterFor(info.adNetwork, info.type)
		// When the adapter is not a BannerAdapter, the entry stays stored.
		if (adapter is BannerAdapter) {
			adapter.destroyBanner(info.id)
			showHandler.fillInfoRepository.fillInfos.remove(info.id)
		}
	}
}
