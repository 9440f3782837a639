package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.request.state.StateRequestProviders
import ir.tapsell.mediation.ad.waterfall.WaterfallManagerProvider
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry2Provider
import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.di.CoreComponentHolder
import ir.tapsell.mediation.gdpr.GdprStateProvider
import ir.tapsell.mediation.utils.NetworkInfoHelperProvider

internal abstract class AdRequestManagerProvider : Provider {
    companion object {

        private var instance: AdRequestManager? = null
        /**
         * Lazily builds one shared AdRequestManager on first call and returns the cached one
         * afterwards. The null check and assignment are not synchronized, so two threads racing
         * the first call can each construct a manager.
         */
        fun instance(): AdRequestManager {
            val i = instance
            return if (i == null) {
                val wfManager = WaterfallManagerProvider.instance()
                val state = StateRequestProviders.instance()
                val adnReg = AdapterRegistry2Provider.instance()
                val nInfoHelper = NetworkInfoHelperProvider.instance()
                val gdpr = GdprStateProvider.instance()
                // Dependencies are fetched only on the first call, so their providers must be
                // ready before any ad request is made.
                val config = CoreComponentHolder.instance().tapsellConfig()


                val f =
                    AdRequestManager(wfManager, state, adnReg, nInfoHelper, gdpr, config)
                instance = f
                f
            } else {
                i
            }
        }
    }
}
