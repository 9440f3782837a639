/*
 * Shows an interstitial and closes it, then calls the Legacy adapter's showAd directly with the
 * same id. This goes around the mediator, to check that the older SDK itself refuses an ad that
 * was already shown. The test then sets the ad lifetime to zero, requests again and shows after a
 * short sleep, expecting the expiry failure.
 */
package ir.tapsell.mediation.adapter.legacy

import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponent
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.sdk.repository.Network
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class LegacyShowChecksTest {
    @Test
    fun anAdAlreadyShownOrExpiredIsNotShownAgain() {
        LegacyHost.start(Game.ZONE to "INTERSTITIAL")
        Tapsell.requestInterstitialAd("r1", Game.ZONE)
        val shown = Game.filled("r1")
        Tapsell.showInterstitialAd(shown)
        LegacyHost.adScreen().finish()
        Game.await("OnAdClosed")

        // The mediator shows an ad once; the adapter keeps it, so the older SDK's own check refuses it.
        val failures = CopyOnWriteArrayList<String>()
        // Going through the component's interstitial adapter skips the mediator's own show-once
        // check, so the failure message comes from the adapter's path.
        TapsellInternals.getComponent(LegacyComponent::class.java)!!.interstitialAdapter.showAd(
            shown, null, UnityPlayer.currentActivity, object : AdapterAdStateListener.Interstitial {
                override fun onAdImpression() = Unit
                override fun onAdClicked() = Unit
                override fun onPaidEvent(revenue: AdRevenue) = Unit
                override fun onAdClosed(completionState: AdShowCompletionState) = Unit
                override fun onAdFailed(message: String) { failures += message }
            }
        )
        // Polled because the failure arrives through the listener, not as a return value.
        Host.waitUntil("the second show fails") { failures == listOf("Ad is already shown.") }

        // With a zero lifetime, a fill is already expired when it is shown; the 5 ms sleep makes
        // sure some time has passed before the show.
        Network.adLifetimeMillis = 0
        Tapsell.requestInterstitialAd("r2", Game.ZONE)
        // The second successful request is r2's.
        val expired = JSONObject(Game.await("OnSuccessfulRequest", 2).last()).getString("adId")
        Thread.sleep(5)
        Tapsell.showInterstitialAd(expired)
        assertEquals("Ad is Expired/Invalid.", JSONObject(Game.await("OnFailedShow").single()).getString("message"))
    }
}
