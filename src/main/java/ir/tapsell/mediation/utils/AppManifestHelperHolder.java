/*
 * Holds one ApplicationMetadata in a public static field, null until assigned.
 */
package ir.tapsell.mediation.utils;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class AppManifestHelperHolder implements Provider {
    public static ApplicationMetadata appManifestHelper;
}
