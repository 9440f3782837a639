/*
 * Refreshes the selector's proxy settings by reading the proxyList config entry as ProxyData,
 * turning each entry into an HTTP Proxy and reloading the proxied hosts.
 */
package ir.tapsell.mediation.proxy

import java.net.InetSocketAddress
import java.net.Proxy

internal class ProxyListLoader(private val selector: TapsellProxySelector) : () -> Unit {
  override fun invoke() = selector.run {
    selector.proxyDataList = config.getObjectList("proxyList", ProxyData::class.java,
        listOf(ProxyData("relay.example", 43129)))
    // Each entry becomes an HTTP proxy; the InetSocketAddress constructor tries to resolve the
    // host name at this point.
    proxies = config.getObjectList("proxyList", ProxyData::class.java,
        listOf(ProxyData("relay.example", 43129)))
        .mapTo(ArrayList()) { Proxy(Proxy.Type.HTTP, InetSocketAddress(it.host, it.port)) }
    proxiedHosts = loadProxiedHosts()
  }
}
