/*
 * Starts showing a native ad by looking up Unity's current activity and queuing
 * CreateNativeAdViewAction on uiExecutor. With no component it returns and does nothing.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.core.internal.uiExecutor

class ShowNativeAdCommand(private val adId: String) : () -> Unit {

    override fun invoke() {
        val component = ComponentHolder.getComponent("Unable to show native ad.") ?: return
        val activity = component.unityGateway().currentActivity()
        uiExecutor(
            CreateNativeAdViewAction(
                activity = activity,
                component = component,
                adId = adId
            )
        )
    }

}
