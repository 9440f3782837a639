/*
 * Native ad adapter that holds the show courier, the listener notifier and a map from id to the
 * container registered for it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import java.util.LinkedHashMap

internal class NativeAdAdapter(
    val showCourier: NativeAdShowCourier,
    val listenerNotifier: ListenerNotifier,
    loadCourier: AdLoadCourier
) : BaseNativeAdapter(loadCourier) {

    /**
     * RegisterContainerLambda fills this map by mediation ad id. A repeated id replaces its
     * container but keeps its insertion position.
     */
    val containersById = LinkedHashMap<String, NativeAdViewContainer>()
}
