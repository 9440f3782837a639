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
            .build()
        val disposable = imageLoader.enqueue(req)
        val job = disposable.job
        // The completion cause is null on normal completion, so any non-null cause, cancellation
        // included, reports a failure.
        job.invokeOnCompletion {
            if (it == null) {
                onSuccess.invoke()
            } else {
                onFailure.invoke(it)
            }
        }
    }
}
