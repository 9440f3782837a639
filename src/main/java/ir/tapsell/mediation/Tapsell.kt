/*
 * Exposes static entry points, marked JvmStatic for Java callers, that validate their arguments
 * and then hand an action object to cpuExecutor. Each request method needs a non-null request id
 * and a zone id accepted by isValidZoneId; each show or destroy method checks only that the ad id
 * is non-null. Invalid calls log an error through logInvalidParameters and return without queuing
 * anything, so the caller gets neither an exception nor a result.
 */
package ir.tapsell.mediation

import android.util.Log
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.unity.DestroyBannerAdAction
import ir.tapsell.mediation.unity.DestroyNativeAdAction
import ir.tapsell.mediation.unity.RequestAppOpenAdAction
import ir.tapsell.mediation.unity.RequestBannerAdAction
import ir.tapsell.mediation.unity.RequestInterstitialAdAction
import ir.tapsell.mediation.unity.RequestMultipleNativeAdsAction
import ir.tapsell.mediation.unity.RequestNativeAdAction
import ir.tapsell.mediation.unity.RequestRewardedAdAction
import ir.tapsell.mediation.unity.SetUserConsentAction
import ir.tapsell.mediation.unity.ShowAppOpenAdAction
import ir.tapsell.mediation.unity.ShowBannerRequest
import ir.tapsell.mediation.unity.ShowInterstitialCommand
import ir.tapsell.mediation.unity.ShowNativeAdCommand
import ir.tapsell.mediation.unity.ShowRewardedCommand

object Tapsell {

    @JvmStatic
    fun destroyBannerAd(adId: String?) {
        if (adId == null) {
            logInvalidParameters("banner ad destroy")
            return
        }
        cpuExecutor(DestroyBannerAdAction(adId))
    }

    @JvmStatic
    fun destroyNativeAd(adId: String?) {
        if (adId == null) {
            logInvalidParameters("native ad destroy")
            return
        }
        cpuExecutor(DestroyNativeAdAction(adId))
    }

    @JvmStatic
    fun requestAppOpenAd(requestId: String?, zoneId: String?) {
        if (requestId == null || isValidZoneId(zoneId).not()) {
            logInvalidParameters("app open ad request")
            return
        }
        // The !! cannot throw here, because isValidZoneId returns true only for a non-null zone
        // id.
        cpuExecutor(RequestAppOpenAdAction(zoneId!!, requestId))
    }

    @JvmStatic
    fun requestBannerAd(requestId: String?, zoneId: String?, bannerType: Int) {
        if (requestId == null || isValidZoneId(zoneId).not()) {
            logInvalidParameters("banner ad request")
            return
        }
        // bannerType is not checked; any Int reaches RequestBannerAdAction.
        cpuExecutor(RequestBannerAdAction(zoneId!!, bannerType, requestId))
    }

    @JvmStatic
    fun requestInterstitialAd(requestId: String?, zoneId: String?) {
        if (requestId == null || isValidZoneId(zoneId).not()) {
            logInvalidParameters("interstitial ad request")
            return
        }
        cpuExecutor(RequestInterstitialAdAction(zoneId!!, requestId))
    }

    @JvmStatic
    fun requestMultipleNativeAds(requestId: String?, zoneId: String?, count: Int) {
        // count must be at least 2, so counts of 1, 0 or below are logged and ignored.
        if (requestId == null || isValidZoneId(zoneId).not() || count <= 1) {
            logInvalidParameters("multiple native ads request")
            return
        }
        cpuExecutor(RequestMultipleNativeAdsAction(zoneId!!, count, requestId))
    }

    @JvmStatic
    fun requestNativeAd(requestId: String?, zoneId: String?) {
        if (requestId == null || isValidZoneId(zoneId).not()) {
            logInvalidParameters("native ad request")
            return
        }
        cpuExecutor(RequestNativeAdAction(zoneId!!, requestId))
    }

    @JvmStatic
    fun requestRewardedAd(requestId: String?, zoneId: String?) {
        if (requestId == null || isValidZoneId(zoneId).not()) {
            logInvalidParameters("rewarded ad request")
            return
        }
        cpuExecutor(RequestRewardedAdAction(zoneId!!, requestId))
    }

    @JvmStatic
    fun setUserConsent(consent: Boolean) {
        // Consent has no validation; both true and false are queued.
        cpuExecutor(SetUserConsentAction(consent))
    }

    @JvmStatic
    fun showAppOpenAd(adId: String?) {
        if (adId == null) {
            logInvalidParameters("app open ad show")
            return
        }
        cpuExecutor(ShowAppOpenAdAction(adId))
    }

    @JvmStatic
    fun showBannerAd(adId: String?, bannerType: Int) {
        if (adId == null) {
            logInvalidParameters("banner ad show")
            return
        }
        // ShowBannerRequest takes bannerType first and the ad id second.
        cpuExecutor(ShowBannerRequest(bannerType, adId))
    }

    @JvmStatic
    fun showInterstitialAd(adId: String?) {
        if (adId == null) {
            logInvalidParameters("interstitial ad show")
            return
        }
        cpuExecutor(ShowInterstitialCommand(adId))
    }

    @JvmStatic
    fun showNativeAd(adId: String?) {
        if (adId == null) {
            logInvalidParameters("native ad show")
            return
        }
        cpuExecutor(ShowNativeAdCommand(adId))
    }

    @JvmStatic
    fun showRewardedAd(adId: String?) {
        if (adId == null) {
            logInvalidParameters("rewarded ad show")
            return
        }
        cpuExecutor(ShowRewardedCommand(adId))
    }

    // A zone id is either 24 hex digits or a UUID.
    @JvmStatic
    fun isValidZoneId(zoneId: String?): Boolean {
        // A null zone id skips both checks and reaches the error log and false.
        if (zoneId != null) {
            // Example: a 24-character id such as 0123456789abcdef01234567 matches, while 23 or 25
            // characters, or any letter past f, do not.
            if (zoneId.matches(Regex("^[a-fA-F0-9]{24}\$"))) {
                return true
            }
            // UUID form: hex groups of 8, 4, 4, 4 and 12 joined by hyphens, 36 characters in all;
            // the same 32 digits without hyphens are rejected.
            if (zoneId.matches(Regex("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}\$"))) {
                return true
            }
        }
        // Request methods that fail the zone check therefore log twice: this zone message, then
        // the API-specific message from logInvalidParameters.
        Log.e(LogTag.T_TAPSELL.value, "Invalid Zone Id were received for $zoneId")
        return false
    }

    /**
     * Only logs; each caller returns on its own after calling it.
     */
    @JvmStatic
    fun logInvalidParameters(apiName: String) {
        Log.e(
            LogTag.T_TAPSELL.value,
            "Invalid parameters were received for $apiName api. The call will be ignored."
        )
    }
}
