/*
 * Final step of showing a native ad. It attaches a NativeAdStateListener for the ad id and asks
 * the show courier to show the ad into the given view on the given activity.
 */
package ir.tapsell.mediation.unity

import android.app.Activity
import ir.tapsell.mediation.ad.show.NativeShowAction
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.di.MediatorComponent

class ShowNativeAdAction(
    private val component: MediatorComponent,
    private val adId: String,
    private val view: NativeAdView,
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        val showManager = component.showCourier()
        val listener = NativeAdStateListener(
            component = component,
            adId = adId
        )
        // The view must already exist when this runs, because CreateNativeAdViewAction builds it
        // before queuing this action.
        showManager.show(
            adId,
            NativeShowAction(
                showManager = showManager,
                adId = adId,
                view = view,
                activity = activity,
                listener = listener
            )
        )
    }

}
