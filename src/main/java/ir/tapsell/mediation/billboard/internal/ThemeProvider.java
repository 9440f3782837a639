/*
 * Holds one shared RewardedAdapter in a static field; it stays null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter;
import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ThemeProvider implements Provider{
    public static RewardedAdapter instance;
}
