/*
 * Holds one shared AdStateMapHolder in a static field, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class PlayerProvider implements Provider{
    public static AdStateMapHolder instance;
    
}
