/*
 * Keeps one shared UserIdStorage in a public static field that any code can replace.
 */
package ir.tapsell.mediation.core.user;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class UserInfoHolderProvider implements Provider {

    public static UserIdStorage instance;
}
