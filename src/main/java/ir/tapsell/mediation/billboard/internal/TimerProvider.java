/*
 * Holds one shared AdLoadCourier in a static field, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class TimerProvider implements Provider{
    public static AdLoadCourier instance;
}
