/*
 * Passes the mediation layer's GDPR consent straight to the Tapsell SDK after logging it; the SDK
 * call takes only the flag, so the activity argument goes unused.
 */
package ir.tapsell.mediation.adapter.legacy.gdpr

import android.app.Activity
import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponent
import ir.tapsell.mediation.adapter.legacy.internal.LegacyTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.gdpr.AdapterGdprManager
import ir.tapsell.sdk.Tapsell

internal class LegacyGdprManager : AdapterGdprManager<LegacyComponent>() {
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace(LegacyTag.tag, "setUserConsent: $consent")
        Tapsell.setGDPRConsent(consent)
    }
}
