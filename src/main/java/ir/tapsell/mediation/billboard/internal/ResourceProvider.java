/*
 * Holds one shared AdStateStore in a static field, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ResourceProvider implements Provider{
    public static AdStateStore instance;
}
