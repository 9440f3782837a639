/*
 * Keeps one static, mutable SessionComponent2 reference, null until code assigns it.
 */
package ir.tapsell.mediation.session.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SessionComponentProvider implements Provider {

  public static SessionComponent2 sessionComponent;
}
