/*
 * Checks that consent set through the mediator after a Legacy start reaches the older SDK's
 * settings, polling until the setting reads true.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.sdk.SdkSettings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyConsentTest {
    @Test
    fun theUsersConsentReachesTheOlderSdk() {
        LegacyHost.start()

        Tapsell.setUserConsent(true)
        Host.waitUntil("the older SDK has the consent") { SdkSettings.getInstance().gdprConsent == true }
    }
}
