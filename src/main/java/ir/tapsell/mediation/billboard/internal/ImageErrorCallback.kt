/*
 * On an image load failure, reports a show failure to the element in place of the original
 * throwable, then removes the view's placeholder.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.ImageView

import ir.tapsell.mediation.core.internal.TapsellException

internal class ImageErrorCallback(
    private val element: ImageElement,
    private val imageView: ImageView
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        element.onShowFailure(TapsellException("Element image could not be downloaded."))
        imageView.removePlaceholder()
    }
}
