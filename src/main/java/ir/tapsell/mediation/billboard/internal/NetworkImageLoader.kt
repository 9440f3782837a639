/*
 * Downloads an image by URL on a background scope and sets it into an ImageView on the main
 * thread. The image is shown as an animated GIF when the bytes decode as one, and as a bitmap
 * otherwise. activeCalls keys the in-flight OkHttp call by URL: load registers it, the coroutine
 * removes it when done, and cancel removes and cancels it. At most one download per URL runs at a
 * time.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.BitmapFactory
import android.widget.ImageView
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.network.NoStandardHeaders
import java.io.ByteArrayInputStream
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import pl.droidsonroids.gif.GifDrawable

internal class NetworkImageLoader(private val okHttpClient: OkHttpClient) : ImageLoader2 {
    /**
     * IO suits the blocking execute inside await. SupervisorJob keeps one failed download from
     * cancelling the others.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val activeCalls: MutableMap<String, Call> = ConcurrentHashMap()

    override fun load(
        imageView: ImageView,
        url: String,
        onLoaded: ImageLoadSuccessCallback,
        onError: ImageErrorCallback
    ) {
        // A blank URL returns at once, and neither callback runs.
        if (url.isBlank()) return
        val call = okHttpClient.newCall(
            Request.Builder().url(url)
                .tag(NoStandardHeaders::class.java, NoStandardHeaders())
                .build()
        )
        // A second load for a URL that is still in flight is dropped, and its callbacks never run.
        if (activeCalls.putIfAbsent(url, call) != null) {
            Tlog.warn(LogTag.T_UTILS, "A download for the provided image url was already running.")
            return
        }
        Tlog.trace(LogTag.T_UTILS, "Starting to download an image.")
        scope.launch {
            // A failure while reading the body takes the same path as a failed call.
            val result = call.await().mapCatching { it.bytes() }
            val e = result.exceptionOrNull()
            if (e != null) {
                Tlog.error(LogTag.T_UTILS, "Unable to fetch image from network.", e, "Url" to url)
                withContext(Dispatchers.Main) {
                    onError(e)
                }
                // The two-argument remove deletes the entry only if it still maps to this call. A
                // newer call registered for the same URL after cancel(url) is kept.
                activeCalls.remove(url, call)
                return@launch
            }
            val bytes = result.getOrThrow()

            Tlog.trace(LogTag.T_UTILS, "Image loaded from network successfully.", "Url" to url)
            // Falls back to a static bitmap when the bytes are not a GIF
            val gif = runCatching { GifDrawable(bytes) }.getOrNull()
            if (gif == null) {
                val bmp = BitmapFactory.decodeStream(ByteArrayInputStream(bytes))
                withContext(Dispatchers.Main) {
                    imageView.setImageBitmap(bmp)
                    onLoaded()
                }
            } else {
                withContext(Dispatchers.Main) {
                    imageView.setImageDrawable(gif)
                    onLoaded()
                }
            }
            activeCalls.remove(url, call)
        }
    }

    override fun cancel(url: String) {
        // Cancelling an in-flight call makes await fail, so onError is still delivered for that
        // download.
        activeCalls.remove(url)?.cancel()
    }
}
