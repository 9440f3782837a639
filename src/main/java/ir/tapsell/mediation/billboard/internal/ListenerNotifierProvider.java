/*
 * Holds one shared ListenerNotifier in a static field, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ListenerNotifierProvider implements Provider{
    public static ListenerNotifier instance;
}
