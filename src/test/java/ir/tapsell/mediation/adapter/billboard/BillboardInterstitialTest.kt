package ir.tapsell.mediation.adapter.billboard

import android.widget.Button
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillboardInterstitialTest {
    @Test
    fun interstitialShows() {
        BillboardHost.start(Game.ZONE to "INTERSTITIAL")
        Tapsell.requestInterstitialAd("r1", Game.ZONE)
        val adId = Game.filled("r1")
        Tapsell.showInterstitialAd(adId)
        var intent: android.content.Intent? = null
        Host.waitUntil("activity started") { shadowOf(Host.context as android.app.Application).nextStartedActivity?.also { intent = it } != null }
        println("INTENT $intent")
        val activity = Robolectric.buildActivity(FullScreenAdActivity::class.java, intent).setup().get()
        Host.waitUntil("impression") { Game.sent("OnAdImpression").isNotEmpty() }
        val views = ir.tapsell.mediation.adapter.legacy.LegacyHost.views(activity)
        println("VIEWS " + views.map { it.javaClass.simpleName + ":" + it.visibility })
        views.filterIsInstance<Button>().first().performClick()
        Host.waitUntil("closed") { Game.sent("OnAdClosed").isNotEmpty() }
        println("CLOSED " + Game.sent("OnAdClosed") + " finishing=" + activity.isFinishing)
    }
}
