/*
 * Holds one shared ElementLayoutDrawer in a static field, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SurfaceProvider implements Provider{
    public static ElementLayoutDrawer instance;
}
