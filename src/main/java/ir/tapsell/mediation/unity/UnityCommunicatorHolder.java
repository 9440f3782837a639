/*
 * Holds one UnityCommunicator in a public static field, null until assigned.
 */
package ir.tapsell.mediation.unity;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class UnityCommunicatorHolder implements Provider {
    public static UnityCommunicator unityCommunicator;
}
