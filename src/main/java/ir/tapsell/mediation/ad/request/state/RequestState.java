/*
 * A request state reports its own name and, for a given ad network name, a fill response.
 */
package ir.tapsell.mediation.ad.request.state;

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse;
import ir.tapsell.mediation.adnetwork.AdNetwork;

public interface RequestState {
    String stateName();

    AdNetworkFillResponse fillResponse(AdNetwork.Name adNetworkName);
}
