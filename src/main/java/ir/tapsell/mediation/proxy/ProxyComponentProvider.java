/*
 * Keeps one static, mutable TapsellProxySelector reference, null until code assigns it.
 */
package ir.tapsell.mediation.proxy;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ProxyComponentProvider implements Provider {

  public static TapsellProxySelector proxyManager;
}
