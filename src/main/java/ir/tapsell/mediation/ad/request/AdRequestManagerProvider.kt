/*
 * Builds one AdRequestManager on the first call to instance() and returns that cached object
 * afterwards, wiring it with dependencies taken from the registered MediatorComponent.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.di.MediatorComponent

internal abstract class AdRequestManagerProvider : Provider<AdRequestManager> {
    companion object {

        private var instance: AdRequestManager? = null
        fun instance(): AdRequestManager {
            val i = instance
            return if (i == null) {
                // The !! throws when no MediatorComponent is registered, so that component must
                // exist before the first call.
                val component = TapsellInternals.getComponent(MediatorComponent::class.java)!!
                val wfManager = component.waterfallProvider()
                val state = component.adStateHolder().stateHolder
                val adnReg = component.adapterProvider()
                // The network info helper is reached through the waterfall provider's courier, not
                // taken from the component directly.
                val nInfoHelper = wfManager.networkCourier.networkInfoHelper
                val gdpr = component.userConsentCourier()
                val config = component.tapsellConfig()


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
