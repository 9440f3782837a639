/*
 * Holds one shared AdRegistryHolder in a static field, null until assigned; it implements no
 * interface.
 */
package ir.tapsell.mediation.billboard.internal;

public abstract class SessionProvider {
    public static AdRegistryHolder instance;
}
