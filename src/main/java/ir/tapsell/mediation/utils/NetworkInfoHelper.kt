/*
 * Classifies the device's active network into a ConnectionType. It returns Unknown when the
 * network-state permission is missing or any lookup throws.
 */
package ir.tapsell.mediation.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.annotation.RequiresPermission

class NetworkInfoHelper(private val context: Context) {

    private val connectivityManagerLazy =
        lazy {
            // Resolved once on first use; null if the service is not a ConnectivityManager.
            return@lazy context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun getConnectionType(): ConnectionType {
        return try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                    == PackageManager.PERMISSION_GRANTED
            ) {
                // A null manager or null capabilities for the active network are reported as
                // NotConnected.
                val capabilities =
                    connectivityManagerLazy.value?.getNetworkCapabilities(
                        connectivityManagerLazy.value?.activeNetwork
                    ) ?: return ConnectionType.NotConnected
                // Checks run in this order, so a network with both Wi-Fi and VPN transports
                // reports Wifi.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    return ConnectionType.Wifi
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    return ConnectionType.Mobile
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                    return ConnectionType.VPN
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return ConnectionType.Ethernet
                }
                // Connected, but over none of the four checked transports.
                return ConnectionType.Unknown
            } else {
                ConnectionType.Unknown
            }
        } catch (e: Exception) {
            // Security and other runtime failures fall back to Unknown instead of propagating.
            ConnectionType.Unknown
        }
    }

}
