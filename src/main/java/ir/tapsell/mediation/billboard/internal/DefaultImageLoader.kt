/*
 * Loads remote images into an ImageView through Glide and reports the outcome through
 * GlideImageListener. preload is a no-op.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.ImageView

import com.bumptech.glide.Glide

internal class DefaultImageLoader : ImageLoader2 {

    /**
     * Class.forName throws ClassNotFoundException when Glide is not on the classpath, so
     * construction fails before any load is attempted.
     */
    init {
        // check if Glide exists.
        Class.forName("com.bumptech.glide.Glide")
    }

    override fun preload(url: String) {
        // No preloading
    }

    override fun load(
        imageView: ImageView,
        url: String,
        onSuccess: ImageLoadSuccessCallback,
        onError: ImageErrorCallback
    ) {
        Glide
            .with(imageView)
            .load(url)
            .listener(GlideImageListener(onSuccess, onError))
            .into(imageView)
    }
}
