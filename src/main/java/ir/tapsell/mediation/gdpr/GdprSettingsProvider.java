/*
 * Keeps one static, mutable UserConsentStorage reference, null until code assigns it.
 */
package ir.tapsell.mediation.gdpr;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class GdprSettingsProvider implements Provider {

  public static UserConsentStorage instance;
}
