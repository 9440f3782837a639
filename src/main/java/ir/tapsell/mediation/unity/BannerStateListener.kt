/*
 * Turns each banner ad event into a Notify…UnityAction carrying the component and adId, run
 * through cpuExecutor; the listener holds nothing beyond those two values.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

class BannerStateListener(
        private val component: MediatorComponent,
        private val adId: String
) : AdStateListener.Banner {

    /**
     * 성공적으로 배너 광고가 화면 위에 나타났을 시 발생한다.
     */
    override fun onAdImpression() {
        cpuExecutor(NotifyImpressionUnityAction(component, adId))
    }

    /**
     * 배너 광고가 클릭되었을 때 발생한다.
     */
    override fun onAdClicked() {
        cpuExecutor(NotifyClickedUnityAction(component, adId))
    }

    /**
     * Called when the banner fails; the failure message is passed along unchanged together with
     * adId.
     */
    override fun onAdFailed(message: String) {
        cpuExecutor(NotifyFailedUnityAction(component, adId, message))
    }
}
