package ir.tapsell.mediation.unity

import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * A call with a null id, a zone id that is neither 24 hex digits nor a UUID, or a count of one is
 * logged and dropped; a well-formed call is handed on (here to a mediator that has not started).
 */
@RunWith(RobolectricTestRunner::class)
class UnityBadInputTest {
    @Test
    fun badInputIsLoggedAndDropped() {
        // The first five calls are malformed: a null id, a 23-digit hex zone, a UUID whose last
        // group has 11 digits, a count of one, and a null id.
        Tapsell.requestInterstitialAd(null, "0123456789abcdef01234567")
        Tapsell.requestRewardedAd("r", "0123456789abcdef0123456")
        Tapsell.requestNativeAd("r", "12345678-abcd-ABCD-1234-1234567890a")
        Tapsell.requestMultipleNativeAds("r", "0123456789abcdef01234567", 1)
        Tapsell.showInterstitialAd(null)
        Tapsell.requestBannerAd("r", "12345678-abcd-ABCD-1234-1234567890ab", 0)

        // With no mediator started, this log line shows that the well-formed banner call got past
        // the checks.
        Host.waitUntil("the well-formed request is handed on") { Host.logged("Unable to request for banner ad.") }
        // 5 is the number of malformed calls above.
        assertEquals(5, ShadowLog.getLogs().count { it.msg.endsWith("api. The call will be ignored.") })
        // None of the malformed calls may reach the mediator.
        assertFalse(ShadowLog.getLogs().any { it.msg.matches(Regex("Unable to (request for (interstitial|rewarded|native|multiple).*|show.*)")) })
    }
}
