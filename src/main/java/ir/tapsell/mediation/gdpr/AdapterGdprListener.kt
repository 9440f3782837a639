package ir.tapsell.mediation.gdpr

import android.app.Activity

/**
 * An ad network's side of consent: told the SDK's consent preference whenever it is decided.
 */
interface AdapterGdprListener {
    /**
     * The preference is handed over as decided. AdapterGdprManager passes it on as the user
     * consent.
     */
    fun onRequestConsent(activity: Activity, sdkPreference: Boolean)
}
