package ir.tapsell.mediation.core.network

import android.content.Context
import android.net.ConnectivityManager
import ir.tapsell.mediation.core.di.coreComponent
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Fails a request at once, without a connection attempt, while the device has no network.
 */
internal class ConnectionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val connectivity = coreComponent().context().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network and a network that isn't connected both count as offline. The
        // IOException reaches the caller as an ordinary request failure.
        if (connectivity.activeNetworkInfo?.isConnected != true) {
            throw IOException("No network connection is available")
        }
        return chain.proceed(chain.request())
    }
}
