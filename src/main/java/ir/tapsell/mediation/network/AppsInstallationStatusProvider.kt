package ir.tapsell.mediation.network

import ir.tapsell.mediation.core.getAppsQueryEnabled
import ir.tapsell.mediation.core.internal.CoreConfig

internal class AppsInstallationStatusProvider(
    private val manager: NetworkManager,
    private val config: CoreConfig
) : () -> Map<String, Boolean>? {

    // The status is only exposed outside Google Play installs and when app queries are enabled
    override fun invoke(): Map<String, Boolean>? =
        manager.applicationInfoHelper.getAppsInstallationStatus().takeIf {
            // With infix `and`, both sides are always evaluated, so the Google Play check runs
            // even when app queries are disabled.
            !manager.applicationInfoHelper.isAppInstalledFromGooglePlay() and config.getAppsQueryEnabled()
        }

}
