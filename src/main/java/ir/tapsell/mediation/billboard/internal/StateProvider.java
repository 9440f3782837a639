/*
 * Holds one shared AdStateNotifier in a static field, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class StateProvider implements Provider{
    public static AdStateNotifier stateHolder;
}
