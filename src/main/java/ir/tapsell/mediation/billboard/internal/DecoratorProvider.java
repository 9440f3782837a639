/*
 * Holds one shared InterstitialAdapter in a static field; it stays null until other code assigns
 * it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter;
import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class DecoratorProvider implements Provider{
    public static InterstitialAdapter instance;
}
