package ir.tapsell.mediation.billboard.internal

import android.content.Context
import okhttp3.OkHttpClient

/**
 * Builds the image loader that image elements share.
 */
internal class ImageLoaderModule {
    /**
     * Each call builds a new loader, so sharing depends on the caller keeping one.
     */
    fun provideImageLoader(context: Context, okHttpClient: OkHttpClient): ImageLoader2 =
        ImageLoaderFactory(context, okHttpClient).create()
}
