/*
 * Builds a first-run consent default once the block given to the primary lifecycle state's wait
 * runs. Only when the global consent status is still unknown does it compute a preference,
 * register it as the SDK consent status and pass it to requestConsent for the given activity.
 */
package ir.tapsell.mediation.gdpr

import android.app.Activity
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus

internal class ConsentInitAction(
    private val dependencies: GdprDependencies,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        dependencies.lifecycle.primaryState.wait {
            val userConsentHandler = dependencies.userConsentHandler
            val userConsentStatus = PrivacySettingsProvider.userConsentStatus
            if (userConsentStatus.isUnknown()) {
                // Passing UNKNOWN makes isApproved decide from the install source and, on Google
                // Play, from the stored status.
                val initialPreference = userConsentHandler.isApproved(UserConsentStatus.UNKNOWN)
                PrivacySettingsProvider.registerSdkConsentStatus(initialPreference)
                userConsentHandler.requestConsent(activity, initialPreference)
            }
        }
    }
}
