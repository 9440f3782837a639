/*
 * Adapts Glide's RequestListener to the loader's success and error callbacks.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class GlideImageListener(
    private val onSuccess : ImageLoadSuccessCallback,
    private val onError : ImageErrorCallback
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onSuccess.invoke()
        // Returning false lets Glide go on to put the drawable into the target itself.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Glide may pass a null exception, so a generic one is substituted. Returning false keeps
        // Glide's own failure handling, such as error placeholders.
        onError.invoke(e ?: Exception("failed without information"))
        return false
    }
}
