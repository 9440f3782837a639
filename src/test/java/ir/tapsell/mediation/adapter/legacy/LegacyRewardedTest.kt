/*
 * Marks the zone as rewarded in the older SDK's network and shows a Legacy rewarded ad. The test
 * stays on the ad screen for five seconds, then finishes it, and expects a COMPLETED close, one
 * reward and one impression.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.sdk.repository.Network
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyRewardedTest {
    @Test
    fun rewardedFillsShowsAndRewardsACompletedView() {
        // Added before the start and the request, so this zone is treated as rewarded.
        Network.rewardedZones += Game.ZONE
        LegacyHost.start(Game.ZONE to "REWARDED")

        Tapsell.requestRewardedAd("r1", Game.ZONE)
        val adId = Game.filled("r1")
        Tapsell.showRewardedAd(adId)
        val screen = LegacyHost.adScreen()
        LegacyHost.watch()
        screen.finish()

        assertEquals("COMPLETED", JSONObject(Game.await("OnAdClosed").single()).getString("completionState"))
        assertEquals(listOf(adId), Game.await("OnUserRewarded"))
        assertEquals(listOf(adId), Game.sent("OnAdImpression"))
    }
}
