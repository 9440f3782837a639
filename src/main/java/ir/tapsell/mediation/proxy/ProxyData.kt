/*
 * Holds one proxy host and port, compared and hashed by both values and printed as host:port.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProxyData internal constructor(@JvmField internal val host: String, @JvmField internal val port: Int) {

  override fun toString(): String = "$host:$port"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return (other as? ProxyData)?.let {
      host == it.host && port == it.port
    } ?: false
  }

  /**
   * Equal host and port give equal hashes, matching equals; for example, port 8080 adds 8080 to
   * the host hash times 31.
   */
  override fun hashCode(): Int = host.hashCode() * 31 + port
}
