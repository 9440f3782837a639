/*
 * Keeps process-wide privacy state in one singleton whose properties can only be changed through
 * its register methods. isUserConsentApproved reads the stored choice together with the
 * installation source.
 */
package ir.tapsell.mediation.core.gdpr

object PrivacySettingsProvider {


	var sdkConsentStatus = true
		private set
	var userConsentStatus = UserConsentStatus.UNKNOWN
		private set


	var installationSource: String = ""
		private set

	// Without an explicit choice, consent is assumed unless installed from Google Play
	val isUserConsentApproved: Boolean
		get() = when (userConsentStatus) {
			UserConsentStatus.UNKNOWN -> installationSource != "com.android.vending"
			UserConsentStatus.APPROVED -> true
			UserConsentStatus.REJECTED -> false
		}

	fun registerInstallationSource(source: String) {
		installationSource = source
	}

	fun registerSdkConsentStatus(consent: Boolean) {
		sdkConsentStatus = consent
	}

	fun registerUserConsentStatus(consent: Boolean): UserConsentStatus {
		// Any call replaces UNKNOWN for good, since no method here sets it back.
		userConsentStatus = if (consent) UserConsentStatus.APPROVED else UserConsentStatus.REJECTED
		return userConsentStatus
	}

}
