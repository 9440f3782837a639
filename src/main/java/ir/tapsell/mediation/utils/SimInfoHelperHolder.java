/*
 * Holds one SimInfoHelper in a public static field, null until assigned.
 */
package ir.tapsell.mediation.utils;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SimInfoHelperHolder implements Provider {
    public static SimInfoHelper simInfoHelper;
}
