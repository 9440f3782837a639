/*
 * Applies a user's consent choice inside the block given to the primary lifecycle state's wait.
 * The choice is registered and turned into a status, and that status is persisted by ordinal. The
 * preference is then recomputed from the status and forwarded to the ad networks' consent
 * requests.
 */
package ir.tapsell.mediation.gdpr

import android.app.Activity
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.log.Tlog

internal class DeferredStoreConsentAction(
    private val dependencies: GdprDependencies,
    private val activity: Activity,
    private val approved: Boolean
) : () -> Unit {
    override fun invoke() {
        dependencies.lifecycle.primaryState.wait {
            val userConsentHandler = dependencies.userConsentHandler
            val consentMode = PrivacySettingsProvider.registerUserConsentStatus(approved)
            val consentStorage = userConsentHandler.userConsentStorage
            Tlog.trace(LogTag.T_MEDIATOR, "storeConsentStatus: $consentMode")
            // Storing the ordinal lets isApproved read it back through UserConsentStatus.fromInt
            // when the status is later unknown.
            consentStorage.storedConsentStatus = consentMode.ordinal
            val finalPreference = userConsentHandler.isApproved(consentMode)
            PrivacySettingsProvider.registerSdkConsentStatus(finalPreference)
            userConsentHandler.requestConsent(activity, finalPreference)
        }
    }
}
