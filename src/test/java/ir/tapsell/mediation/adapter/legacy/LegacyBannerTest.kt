/*
 * Runs a Legacy banner through its whole life. The banner fills and shows inside a BannerContainer
 * added to the current activity, then reports an impression. A click on the older SDK's banner
 * view is reported as a click. Once the banner is destroyed, both the container and the banner
 * view are emptied.
 */
package ir.tapsell.mediation.adapter.legacy

import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.sdk.bannerads.TapsellBannerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyBannerTest {
    @Test
    fun bannerLoadsShowsInItsContainerIsClickedAndIsDestroyed() {
        LegacyHost.start(Game.ZONE to "BANNER")

        Tapsell.requestBannerAd("r1", Game.ZONE, 1)
        val adId = Game.filled("r1")
        Tapsell.showBannerAd(adId, 1)
        assertEquals(listOf(adId), Game.await("OnAdImpression"))
        // The container is found by walking the activity's whole view tree with LegacyHost.views.
        val container = LegacyHost.views(UnityPlayer.currentActivity).single { it is BannerContainer } as BannerContainer
        val banner = container.getChildAt(0) as TapsellBannerView
        banner.performClick()
        assertEquals(listOf(adId), Game.await("OnAdClicked"))

        Tapsell.destroyBannerAd(adId)
        Host.waitUntil("the banner is destroyed") { container.childCount == 0 && banner.childCount == 0 }
    }
}
