/*
 * Runs one rewarded ad through a test network: it fills, its show rewards and closes it, and the
 * game is told of its impression.
 */
package ir.tapsell.mediation.ad

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.MediationBackend

@RunWith(RobolectricTestRunner::class)
class AdRewardedTest {
    @Test
    fun rewardedFillsShowsAndRewards() {
        Game.start(listOf(TestNetwork(AdNetwork.Name.Legacy)), mapOf(Game.ZONE to MediationBackend.Zone("REWARDED")))

        Tapsell.requestRewardedAd("r1", Game.ZONE)
        val adId = Game.filled("r1")
        Tapsell.showRewardedAd(adId)
        assertEquals(listOf(adId), Game.await("OnUserRewarded"))
        Game.await("OnAdClosed")
        // A plain read without waiting is enough here, because the test network reports the
        // impression before the close that was awaited above.
        assertEquals(listOf(adId), Game.sent("OnAdImpression"))
    }
}
