/*
 * Keeps one shared DeviceInfoHelper in a public static field that any code can replace.
 */
package ir.tapsell.mediation.core.utils;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class DeviceInfoHelperHolder implements Provider {

    public static DeviceInfoHelper instance;
}
