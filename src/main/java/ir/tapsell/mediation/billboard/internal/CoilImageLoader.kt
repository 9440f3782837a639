package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.os.Build
import android.widget.ImageView
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest

internal class CoilImageLoader(context: Context) : ImageLoader2 {
    private val imageLoader: ImageLoader

    init {
        imageLoader = ImageLoader.Builder(context)
            .components(
                ComponentRegistry.Builder()
                    .apply {
                        // API 28 and up decode animated images with the platform ImageDecoder;
                        // older versions fall back to the GIF decoder.
                        if (Build.VERSION.SDK_INT >= 28) {
                            this.add(ImageDecoderDecoder.Factory())
                        } else {
                            this.add(GifDecoder.Factory())
                        }
                    }.build()
            ).build()
    }

    /**
     * Does nothing; images are fetched only when load is called.
     */
    override fun preload(url: String) {}

    override fun load(
        imageView: ImageView,
        url: String,
        onSuccess: ImageLoadSuccessCallback,
        onFailure: ImageErrorCallback
    ) {
        val req = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            // The outcome is read from the request's listener: Coil ends a failed load normally
            // with an error result, and cancels a load whose view is not yet attached to a window,
            // restarting that same request once it is.
            .listener(onSuccess = { _, _ -> onSuccess.invoke() }, onError = { _, result -> onFailure.invoke(result.throwable) })
            .build()
        imageLoader.enqueue(req)
    }
}
