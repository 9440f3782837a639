/*
 * Holds one NetworkInfoHelper in a public static field, null until assigned.
 */
package ir.tapsell.mediation.utils;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class NetworkInfoHelperHolder implements Provider {
    public static NetworkInfoHelper networkInfoHelper;
}
