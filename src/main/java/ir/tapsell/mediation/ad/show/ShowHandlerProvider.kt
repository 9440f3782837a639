/*
 * Lazily assembles the ShowHandler and its dependency chain on the first get. Each created piece
 * is stored in its own provider's shared instance so other code reuses the same objects. Creation
 * follows the dependencies: RequestManager, then AdRequestStateStore, then AdStateHolder;
 * LifecycleStates, then AdapterRegistry2; then a NativeLayoutInflater built from the core
 * component's context. Last comes the ShowHandler, which takes its report manager from
 * ReportManagerProvider.
 */
package ir.tapsell.mediation.ad.show

import ir.tapsell.mediation.ad.AdStateHolder
import ir.tapsell.mediation.ad.AdProviders
import ir.tapsell.mediation.ad.request.state.AdRequestStateStore
import ir.tapsell.mediation.ad.request.state.RequestManager
import ir.tapsell.mediation.ad.request.state.RequestStateProviders
import ir.tapsell.mediation.ad.request.state.StateRequestProviders
import ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater
import ir.tapsell.mediation.ad.views.ntv.NativeViewProviders
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry2
import ir.tapsell.mediation.adnetwork.adapter.AdapterProviders
import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.di.CoreComponentHolder
import ir.tapsell.mediation.internal.LifecycleStates
import ir.tapsell.mediation.internal.LifecycleStatesProvider
import ir.tapsell.mediation.report.ReportManagerProvider

object ShowHandlerProvider : Provider<ShowHandler> {
    /**
     * Set by get on first use; reading it directly before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var instance: ShowHandler

    override fun get(): ShowHandler {
        // After the first build, later calls return the same handler without looking at the
        // providers again.
        if (!::instance.isInitialized) {

            // If an AdStateHolder already exists, its request-state dependencies are not created
            // here, even when their providers are still null.
            if (AdProviders.instance == null) {

                if (StateRequestProviders.instance == null) {

                    if (RequestStateProviders.instance == null) {
                        RequestStateProviders.instance = RequestManager()
                    }

                    // The non-null assertion holds because the instance was assigned just above
                    // whenever it was missing.
                    StateRequestProviders.instance = AdRequestStateStore(RequestStateProviders.instance!!)
                }

                AdProviders.instance = AdStateHolder(StateRequestProviders.instance!!)
            }

            // The adapter registry needs the lifecycle state tracker, which is created here only
            // if none is shared yet.
            if (AdapterProviders.instance == null) {

                if (LifecycleStatesProvider.instance == null) {
                    LifecycleStatesProvider.instance = LifecycleStates()
                }

                AdapterProviders.instance = AdapterRegistry2(LifecycleStatesProvider.instance!!)
            }

            if (NativeViewProviders.instance == null) {
                // This requires CoreComponentHolder.coreComponent to be ready whenever no inflater
                // has been set yet.
                NativeViewProviders.instance = CoreComponentHolder
                    .coreComponent
                    .context()
                    .run(::NativeLayoutInflater)
            }

            // Every !! here reads a provider that was either already set or assigned earlier in
            // this call.
            instance = ShowHandler(
                fillInfoRepository = AdProviders.instance!!,
                adapterProvider = AdapterProviders.instance!!,
                nativeLayoutInflater = NativeViewProviders.instance!!,
                reportManager = ReportManagerProvider.get()
            )
        }
        return instance
    }
}
