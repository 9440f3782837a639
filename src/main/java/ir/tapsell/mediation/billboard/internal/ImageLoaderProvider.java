/*
 * Holds one shared ImageLoader2 in a static field, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ImageLoaderProvider implements Provider{
    public static ImageLoader2 instance;
}
