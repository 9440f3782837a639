/*
 * Removes the image view's placeholder once its image has loaded.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.ImageView

internal class ImageLoadSuccessCallback(private val imageView: ImageView) : () -> Unit {
    override fun invoke() {
        imageView.removePlaceholder()
    }
}
