/*
 * Opens a Legacy rewarded ad's screen and finishes it at once, before any viewing time passes. It
 * checks that the close reports SKIPPED and that no reward event was sent.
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
class LegacySkippedViewTest {
    @Test
    fun aRewardedAdClosedBeforeItsEndIsSkippedWithNoReward() {
        Network.rewardedZones += Game.ZONE
        LegacyHost.start(Game.ZONE to "REWARDED")

        Tapsell.requestRewardedAd("r1", Game.ZONE)
        Tapsell.showRewardedAd(Game.filled("r1"))
        // Unlike the completed-view test, LegacyHost.watch() is not called before finishing, so
        // the view ends early.
        LegacyHost.adScreen().finish()

        assertEquals("SKIPPED", JSONObject(Game.await("OnAdClosed").single()).getString("completionState"))
        assertEquals(emptyList<String>(), Game.sent("OnUserRewarded"))
    }
}
