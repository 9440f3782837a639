/*
 * Builds a list once, when the class is initialized, holding the descriptor of each AdNetwork
 * constant in declaration order. It also keeps an insertion-ordered set of network names recorded
 * through addNetwork.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.core.internal.init.ComponentDescriptor;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class AdNetworkRegistry {
  public static final ArrayList<ComponentDescriptor> adNetworkDescriptors;
  public static final LinkedHashSet<AdNetwork.Name> loadedNetworks;

  static {
    // One descriptor for every known ad network
    AdNetwork[] networks = AdNetwork.values();
    ArrayList<ComponentDescriptor> list = new ArrayList<>(networks.length);
    for (AdNetwork network : networks) {
      list.add(network.getDescriptor());
    }
    adNetworkDescriptors = list;
    loadedNetworks = new LinkedHashSet<>();
  }

  /**
   * Adding a name that is already present leaves both the set and its iteration order unchanged.
   */
  public static void addNetwork(AdNetwork.Name name) {
    loadedNetworks.add(name);
  }
}
