/*
 * Sends connections through configured HTTP proxies when proxying is on and the host matches a
 * proxied domain; otherwise it hands off to a wrapped default selector or a direct connection.
 * Proxy addresses and domains are read from CoreConfig at construction, but the proxyEnabled flag
 * is checked on every select. Failures are logged with aggregation and counted per proxy data
 * list.
 */
package ir.tapsell.mediation.proxy

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.millis
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

class TapsellProxySelector(val config: CoreConfig) : ProxySelector() {

    /**
     * Used for unproxied hosts, or when no proxies are configured; while it is null, NO_PROXY (a
     * direct connection) is returned instead.
     */
    var defaultProxySelector: ProxySelector? = null
    private val noProxyList = listOf(Proxy.NO_PROXY)

    var proxies = arrayListOf<Proxy>()

    /**
     * Builds Proxy objects in config order. proxyDataList below reads the same key separately, so
     * reassigning either one does not change the other.
     */
    init {
        config.getObjectList(
            "proxyList",
            ProxyData::class.java,
            listOf(ProxyData("proxy.service.example", 43129))
        ).forEach {
            proxies.add(Proxy(Proxy.Type.HTTP, InetSocketAddress(it.host, it.port)))
        }
    }

    var proxyDataList: List<ProxyData> = config.getObjectList(
        "proxyList",
        ProxyData::class.java,
        listOf(ProxyData("proxy.service.example", 43129))
    )

    var proxiedHosts: List<String> = loadProxiedHosts()
    val unproxiedHosts = linkedSetOf<String>()

    // Connection failures counted per configured proxy list
    val failureCounts = linkedMapOf<List<ProxyData>, Int>()

    /**
     * Throws on a null uri. For example, with proxyEnabled true, cdn.unity3d.com matches
     * unity3d.com and gets proxies; with it false, every host takes the default path.
     */
    override fun select(uri: URI?): List<Proxy> {
        if (uri == null) {
            throw IllegalArgumentException("Null value was received for uri in proxy selector")
        }
        return if (config.getBoolean("proxyEnabled", false).not() || !uri.host.isProxiedHost()) {
            if (!uri.host.endsWith(".ir")) {
                Tlog.warn.message("Uri received but not proxied.")
                    .withTags(LogTag.T_MEDIATOR, LogTag.T_PROXY)
                    .withData("Host", uri.host)
                    .doNotReportToSentry()
                    .log()
                unproxiedHosts.add(uri.host)
            }
            defaultProxySelector?.select(uri) ?: noProxyList
        } else {
            if (proxies.isEmpty())
                defaultProxySelector?.select(uri) ?: noProxyList
            else
                proxies
        }
    }

    override fun connectFailed(uri: URI?, socketAddress: SocketAddress?, ioe: IOException?) {
        Tlog.warn.message("Failure in proxy connection.")
            .withTags(LogTag.T_MEDIATOR, LogTag.T_PROXY)
            .withData("Url", uri?.host)
            .doNotReportToSentry()
            .aggregate("proxy_failure", millis(1000), ProxyFailureAggregator(this))
            .log()
        // A missing key counts as 0, so the first failure stores 1. Reassigning proxyDataList
        // starts a new count under the new key.
        val failureCount = failureCounts[proxyDataList]?.plus(1) ?: 1
        failureCounts[proxyDataList] = failureCount
    }

    /**
     * Matches the exact host or any subdomain; the leading dot keeps notfacebook.com from matching
     * facebook.com.
     */
    private fun String.isProxiedHost() = proxiedHosts.any { this == it || endsWith(".$it") }

    /**
     * Passes the listed domains to CoreConfig as the default for the proxiedHosts key.
     */
    fun loadProxiedHosts(): List<String> = config.getStringList(
        "proxiedHosts",
        listOf(
            "applvn.com",
            "chartboost.com",
            "applovin.com",
            "adtilt.com",
            "unityads.com",
            "unity3d.com",
            "unity3dusercontent.com",
            "wortise.com",
            "mobvista.com",
            "rayjump.com",
            "outbrainimg.com",
            "zemanta.com",
            "jampp.com",
            "innovid.com",
            "mintegral.net",
            "mintegral.com",
            "pubnative.net",
            "facebook.com",
            "vungle.com",
            "supersonicads.com",
            "ssacdn.com",
            "ironsrc.mobi",
            "ironsource.mobi",
            "code.jquery.com"
        )
    )
}
