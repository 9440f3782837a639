package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider

/**
 * The body of a waterfall request. The privacy settings default to the current consent values, so
 * they are taken when the request is built.
 */
@JsonClass(generateAdapter = true)
data class WaterfallRequest(
    @Json(name = "connectionType")
    val connectionType: String,

    @Json(name = "carrier")
    val carrier: String?,

    @Json(name = "privacySettings")
    val privacySettings: PrivacySettings = PrivacySettings(
        userConsentStatus = PrivacySettingsProvider.userConsentStatus,
        sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus,
        installationSource = PrivacySettingsProvider.installationSource
    ),

    @Json(name = "extraParams")
    val extraParams: ExtraParams? = null
)
