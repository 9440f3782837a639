/*
 * Decides whether consent counts as given and relays that decision to ad network adapters. On
 * construction it registers the installer package, when one is reported, as the installation
 * source. isApproved turns a consent status into a boolean that depends on whether the app came
 * from Google Play, and for an unknown status also on the stored status. requestConsent then loads
 * each registered ad network's GDPR listener by reflection and hands it the activity and that
 * boolean.
 */
package ir.tapsell.mediation.gdpr

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.internal.AdNetworkRegistry

class UserConsentHandler(
    private val context: Context,
    val userConsentStorage: UserConsentStorage,
    private val applicationInfoHelper: ApplicationInfoHelper
) {
    init {
        val installationSource = applicationInfoHelper.getInstallerPackageName()
        if (installationSource != null) {
            PrivacySettingsProvider.registerInstallationSource(installationSource)
            Tlog.warn(LogTag.T_MEDIATOR, "Installation source: $installationSource")
        }
    }

    fun requestConsent(activity: Activity, sdkPreference: Boolean) {
        for (component in AdNetworkRegistry.adNetworkDescriptors) {
            var gdprListenerInstance: AdapterGdprListener? = null
            var gdprListenerClass: Class<*>? = null
            try {
                // When no class is found, gdprListenerClass stays null, so no listener is built
                // for this descriptor and the loop moves on.
                gdprListenerClass = Class.forName(component.gdprClass.orEmpty())
            } catch (e: ClassNotFoundException) {
                // component has no GDPR listener
            }
            // A class that is not an AdapterGdprListener becomes null through the safe cast;
            // construction errors are logged and also skip the callback.
            try {
                // first constructor with parameters gets the context, otherwise the no-arg one is used
                gdprListenerInstance = (gdprListenerClass?.constructors?.firstOrNull {
                    it.parameterTypes.isNotEmpty()
                }?.newInstance(context)
                    ?: gdprListenerClass?.newInstance()) as? AdapterGdprListener
            } catch (e: Exception) {
                Tlog.error(ir.tapsell.mediation.core.LogTag.T_TAPSELL, e)
            }
            gdprListenerInstance?.onRequestConsent(activity, sdkPreference)
        }
    }

    /**
     * Computed on first use by isApproved and reused for every later call.
     */
    private val installedFromGooglePlay: Lazy<Boolean> = lazy {
        applicationInfoHelper.isAppInstalledFromGooglePlay()
    }

    fun isApproved(mode: UserConsentStatus): Boolean =
        when (mode) {
            UserConsentStatus.APPROVED -> true
            UserConsentStatus.REJECTED -> {
                // Outside Google Play a rejection still yields true; for example, REJECTED with a
                // non-Play install returns true.
                installedFromGooglePlay.value.not()
            }
            UserConsentStatus.UNKNOWN -> {
                if (installedFromGooglePlay.value) {
                    Tlog.trace(LogTag.T_MEDIATOR, "fetchConsentStatus")
                    // On Google Play an unknown status falls back to the persisted ordinal, and a
                    // null value gives false; outside Google Play UNKNOWN counts as approved.
                    UserConsentStatus.fromInt(userConsentStorage.storedConsentStatus).value ?: false
                } else true
            }
        }
}
