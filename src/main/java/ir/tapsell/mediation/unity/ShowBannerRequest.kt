/*
 * Places a banner container for one ad at an edge or corner of the current Unity activity, then
 * asks the show courier to fill it. invoke stops if ComponentHolder yields no component;
 * otherwise, on uiExecutor, it builds the container, maps position to a Gravity and attaches the
 * container, and only then hands the show to cpuExecutor with a BannerStateListener.
 */
package ir.tapsell.mediation.unity

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.show.BannerShowAction
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * 배너 광고를 실제로 노출하는 명령을 내린다.
 */
class ShowBannerRequest(
        private val position: Int,
        private val adId: String
) : () -> Unit {
    override fun invoke() {

        val component = ComponentHolder.getComponent("Unable to show banner ad.") ?: return
        val activity = component.unityGateway().currentActivity()
        uiExecutor {

            val container = BannerContainer(activity)

            // An integer matching no BannerPosition throws TapsellException inside the UI block,
            // after the container is built but before it is attached.
            val bannerPosition = BannerPosition.values().find { it.value == position }
                    ?: throw TapsellException("Invalid value was received for banner position integer: $position")

            val gravity = when (bannerPosition) {
                BannerPosition.Top -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
                BannerPosition.Bottom -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                BannerPosition.TopLeft -> Gravity.TOP or Gravity.LEFT
                BannerPosition.TopRight -> Gravity.TOP or Gravity.RIGHT
                BannerPosition.BottomLeft -> Gravity.BOTTOM or Gravity.LEFT
                BannerPosition.BottomRight -> Gravity.BOTTOM or Gravity.RIGHT
            }

            // The container is layered over the existing content; WRAP_CONTENT plus gravity pins
            // it, e.g. a position found as BottomRight gives BOTTOM or RIGHT.
            activity.addContentView(
                    container,
                    FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            gravity
                    )
            )

            // Started only after the container is attached, so BannerShowAction receives a view
            // already in the layout.
            cpuExecutor {

                val showManager = component.showCourier()
                showManager.show(
                        adId,
                        BannerShowAction(
                                showManager,
                                container,
                                adId,
                                activity,
                                BannerStateListener(component, adId)
                        )
                )
            }
        }
    }
}
