/*
 * Persists the consent status as an integer ordinal in TapsellStorage under a fixed key,
 * defaulting to UNKNOWN's ordinal, and logs the decoded value on creation.
 */
package ir.tapsell.mediation.gdpr

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog

class UserConsentStorage(tapsellStorage: TapsellStorage) {
    private val consentStatusItem =
        tapsellStorage.storedInt(STORAGE_USER_CONSENT_STATUS, UserConsentStatus.UNKNOWN.ordinal)

    /**
     * Delegated, so each read and write goes through the stored item.
     */
    var storedConsentStatus by consentStatusItem

    init {
        Tlog.trace(LogTag.T_MEDIATOR, "storedConsentStatus: ${UserConsentStatus.fromInt(storedConsentStatus)}")
    }

    private companion object {
        const val STORAGE_USER_CONSENT_STATUS = "tapsell_user_consent_status"
    }
}
