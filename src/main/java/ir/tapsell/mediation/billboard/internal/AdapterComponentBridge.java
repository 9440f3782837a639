package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

/**
 * Adds nothing to AdapterComponent.
 */
public interface AdapterComponentBridge extends AdapterComponent {

}
