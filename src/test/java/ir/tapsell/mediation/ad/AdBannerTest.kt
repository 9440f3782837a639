/*
 * Requests a banner through the public API on a test Legacy network, shows it and destroys it. The
 * size and position arguments are integers, and the test checks the network's banner size and the
 * view's gravity that result from them.
 */
package ir.tapsell.mediation.ad

import android.view.Gravity
import android.widget.FrameLayout
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.MediationBackend

@RunWith(RobolectricTestRunner::class)
class AdBannerTest {
    @Test
    fun bannerFillsShowsAtItsPositionAndIsDestroyed() {
        val network = TestNetwork(AdNetwork.Name.Legacy)
        Game.start(listOf(network), mapOf(Game.ZONE to MediationBackend.Zone("BANNER")))

        // Size 2 is expected to reach the adapter as BANNER_320_90.
        Tapsell.requestBannerAd("r1", Game.ZONE, 2)
        val adId = Game.filled("r1")
        assertEquals(BannerSize.BANNER_320_90, (network.requested.single().request as AdapterRequest.Banner).bannerSize)

        // Position 1 is expected to place the banner at bottom center, checked below.
        Tapsell.showBannerAd(adId, 1)
        // Waits until the game is told of a click on the shown ad; the message carries only the ad
        // id.
        assertEquals(listOf(adId), Game.await("OnAdClicked"))
        val content = UnityPlayer.currentActivity.findViewById<FrameLayout>(android.R.id.content)!!
        // single() also asserts that exactly one banner container was added to the content view.
        val banner = (0 until content.childCount).map { content.getChildAt(it) }.single { it is BannerContainer }
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, (banner.layoutParams as FrameLayout.LayoutParams).gravity)

        Tapsell.destroyBannerAd(adId)
        // Destroying reaches the network, which records the ad id.
        Host.waitUntil("the banner is destroyed") { network.destroyed == listOf(adId) }
    }
}
