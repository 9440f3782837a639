/*
 * Callback contract for receiving the new status when consent changes.
 */
package ir.tapsell.mediation.gdpr

import ir.tapsell.mediation.core.gdpr.UserConsentStatus

internal interface UserConsentListener {
    fun onConsentChanged(status: UserConsentStatus)
}
