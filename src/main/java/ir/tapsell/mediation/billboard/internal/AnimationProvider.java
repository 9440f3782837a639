/*
 * Holds one shared ImpressionTracker in a static field, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class AnimationProvider implements Provider{
    public static ImpressionTracker instance;
}
