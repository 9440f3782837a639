/*
 * Holds one shared AdRewardContext in a static field, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SizerProvider implements Provider{
    public static AdRewardContext instance;
}
