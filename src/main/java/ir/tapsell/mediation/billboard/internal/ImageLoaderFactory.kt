/*
 * Builds the image loader used by billboard images by trying each candidate in order, keeping the
 * first whose construction succeeds and logging which one is used.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import okhttp3.OkHttpClient

internal class ImageLoaderFactory(private val context: Context, private val okHttpClient: OkHttpClient) {

    // Prefers Coil, then Glide, and falls back to the basic loader
    fun create(): ImageLoader2 =
        tryCreate("Coil") { CoilImageLoader(context) }
            ?: tryCreate("Glide") { DefaultImageLoader() }
            ?: NetworkImageLoader(okHttpClient).also {
                Tlog.debug(LogTag.T_UTILS, "Start using Basic image loader as fallback")
            }

    /**
     * Runs the constructor inside runCatching, which catches any Throwable, logs success or
     * failure by name, and returns null on failure so the caller's elvis chain moves on.
     */
    private fun <T : ImageLoader2> tryCreate(loaderName: String, function: () -> T): T? {
        val result = runCatching { function.invoke() }

        result.onSuccess {
            Tlog.debug(LogTag.T_UTILS, "Start using $loaderName for image loader")
        }

        result.exceptionOrNull()?.let {
            Tlog.debug(LogTag.T_UTILS, "Failed to initialize $loaderName image loader")
        }

        return result.getOrNull()
    }
}
