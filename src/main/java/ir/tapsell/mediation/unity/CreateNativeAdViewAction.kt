/*
 * Creates a native ad view inside a NativeAdViewContainer bound to the given activity, then queues
 * ShowNativeAdAction on cpuExecutor with that view, the ad id and the component.
 * ShowNativeAdCommand queues this action on uiExecutor.
 */
package ir.tapsell.mediation.unity

import android.app.Activity
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

class CreateNativeAdViewAction(
    private val activity: Activity,
    private val component: MediatorComponent,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        val view = NativeAdView.Builder(NativeAdViewContainer(context = activity)).build()
        cpuExecutor(
            ShowNativeAdAction(
                component = component,
                adId = adId,
                view = view,
                activity = activity
            )
        )
    }

}
