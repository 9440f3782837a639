package ir.tapsell.mediation.gdpr

import android.app.Activity
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * Base of an adapter's consent class: the SDK's preference is handed to the network as its user
 * consent.
 */
abstract class AdapterGdprManager<T : AdapterComponent> : AdapterGdprListener {
    abstract fun setUserConsent(activity: Activity?, consent: Boolean)

    /**
     * The activity is never null on this path, but setUserConsent also accepts null, so
     * implementations must handle both.
     */
    override fun onRequestConsent(activity: Activity, sdkPreference: Boolean) =
        setUserConsent(activity, sdkPreference)
}
