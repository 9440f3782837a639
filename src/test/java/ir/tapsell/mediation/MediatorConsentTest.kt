/*
 * Sets the user's consent through the public API, first rejecting and then approving. Each change
 * is checked in three places: the stored status, the privacy settings provider and the SDK
 * settings of the Legacy network. The app is marked as installed from Google Play before start,
 * and the provider reports that as its installation source. The Legacy network is enabled on the
 * backend before start, and a current activity is set on UnityPlayer.
 */
package ir.tapsell.mediation

import android.app.Activity
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.sdk.SdkSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.MediationBackend

@RunWith(RobolectricTestRunner::class)
class MediatorConsentTest {
    @Test
    fun consentIsStoredRegisteredAndHandedToTheNetworksOnceTheyAreConfigured() {
        shadowOf(Host.context.packageManager).setInstallSourceInfo(Host.context.packageName, GOOGLE_PLAY, GOOGLE_PLAY)
        Host.backend.enabledNetworks += MediationBackend.Network("Legacy")
        Host.start()
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Lazy, because the core component exists only after start.
        val storage by lazy { TapsellInternals.getComponent(CoreComponent::class.java)!!.tapsellStorage() }
        // -1 means no status has been stored.
        fun stored() = storage.getInt("tapsell_user_consent_status", -1)

        Tapsell.setUserConsent(false)
        // Waits on the network's settings, then checks the stored ordinal and the provider.
        Host.waitUntil("the rejection is handed on") { SdkSettings.getInstance().gdprConsent == false }
        assertEquals(UserConsentStatus.REJECTED.ordinal, stored())
        assertEquals(UserConsentStatus.REJECTED, PrivacySettingsProvider.userConsentStatus)
        // Installed from Google Play, a rejection is the SDK's preference too.
        assertEquals(false, PrivacySettingsProvider.sdkConsentStatus)
        assertEquals(GOOGLE_PLAY, PrivacySettingsProvider.installationSource)

        Tapsell.setUserConsent(true)
        Host.waitUntil("the approval is handed on") { SdkSettings.getInstance().gdprConsent == true }
        // The status is stored as the enum's ordinal; the SDK consent now follows the approval.
        assertEquals(listOf(UserConsentStatus.APPROVED.ordinal, true), listOf(stored(), PrivacySettingsProvider.sdkConsentStatus))
    }

    private companion object {
        const val GOOGLE_PLAY = "com.android.vending"
    }
}
