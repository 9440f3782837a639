/*
 * Holds consent state and installation source parsed by Moshi; both consent fields are required
 * and non-null, while installationSource may be JSON null.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.gdpr.UserConsentStatus

@JsonClass(generateAdapter = true)
data class PrivacySettings(
    @Json(name = "userConsentStatus")
    val userConsentStatus: UserConsentStatus,

    @Json(name = "sdkConsentStatus")
    val sdkConsentStatus: Boolean,

    @Json(name = "installationSource")
    val installationSource: String?
)
