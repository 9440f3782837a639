/*
 * Keeps the CoreComponent in a static field, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.di.CoreComponent;

abstract public class CoreComponentHolder {
    public static CoreComponent coreComponent = null;
}
