package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.adnetwork.AdNetwork;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Registry of ad network descriptors, filled once when the class loads.
 */
public abstract class AdNetworkRegistry {
  public static final ArrayList adNetworkDescriptors;
  public static final LinkedHashSet loadedNetworks;

  static {
    // One descriptor for every known ad network
    AdNetwork[] networks = AdNetwork.values();
    // Presized to the enum count, so the list holds one descriptor per constant, in declaration
    // order.
    ArrayList list = new ArrayList<>(networks.length);
    for (AdNetwork network : networks) {
      list.add(network.getDescriptor());
    }
    adNetworkDescriptors = list;
    // Insertion-ordered set, so duplicates are dropped and iteration follows load order.
    loadedNetworks = new LinkedHashSet<>();
  }
}
