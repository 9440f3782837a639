/*
 * Stores the given string as the mediation application id in TapsellInternals.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.TapsellInternals

object SetMediationAppId : (String) -> Unit {
    override fun invoke(appId: String) {
        TapsellInternals.mediationApplicationId = appId
    }
}
