/*
 * Holds a static ImageLoaderModule slot, null until something assigns it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ImageLoaderModuleHolder implements Provider {
    public static ImageLoaderModule instance = null;
}
