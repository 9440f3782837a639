/*
 * Describes an image element of a billboard ad page and builds the ImageView for it. Constructing
 * an element makes sure a shared image loader exists, creating it once from the core component's
 * context and OkHttp client. createView then sets scaling, clipping and placeholder and starts the
 * load, and release cancels that load by URL and removes the placeholder. Appearing reports
 * success at once and then runs the appear animations on the created view.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.runAnimations
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class ImageElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    hideTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val url: String,
    val contentScale: ImageScale,
    val shape: Shape?,
    val placeholder: Placeholder?
) : AdElement(
    ElementType.Image, tag, adId, size, position, visibility, appearTime, hideTime, mandatory, onClick, appearAnimations
) {

    lateinit var imageLoader: ImageLoader2

    init {

        // The cast result is unused; it only throws ClassCastException early if billboardComponent
        // is not a BillboardComponent.
        billboardComponent as BillboardComponent
        // Lazy shared setup: only an element constructed while the provider is empty builds the
        // loader, and later elements reuse it.
        if (ImageLoaderProvider.instance == null) {
            ImageLoaderProvider.instance =
                ImageLoaderModuleHolder.instance.provideImageLoader(
                    CoreComponentHolder.coreComponent.context(),
                    CoreComponentHolder.coreComponent.okhttpClient()
                )
        }
        // Reads back the shared instance, which the block above has just filled if it was null.
        imageLoader = ImageLoaderProvider.instance!!

    }

    override fun createView(context: Context): View {
        return ImageView(context).also { imageView ->
            imageView.scaleType = when (contentScale) {
                ImageScale.FIT_XY -> ImageView.ScaleType.FIT_XY
                ImageScale.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
                ImageScale.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
            }
            // With a shape, the outline provider describes it, and clipToOutline makes the image
            // follow that outline instead of the view's rectangle.
            if (shape != null) {
                imageView.outlineProvider = ShapeOutlineProvider(shape, imageView)
                imageView.clipToOutline = true
            }
            placeholder?.let { imageView.setPlaceholder(it) }
            // Loading starts as soon as the view is created, and the error callback gets this
            // element as well as the view.
            imageLoader.load(imageView, url, ImageLoadSuccessCallback(imageView),ImageErrorCallback(this,imageView))

        }
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {

    }

    override fun appearWith(context: Context, onAppeared:AppearedCallback) {
        // The appeared callback fires before the animations begin, so callers do not wait for
        // them; no animation runs if no view has been created.
        onAppeared.invoke()
        view?.let { runAnimations(it, animation) }
    }

    override fun onDisappear() {
    }

    override fun onPause() {

    }

    override fun onResume() {
    }

    override fun release() {
        // Cancellation is keyed by URL, the same string passed to load in createView.
        imageLoader.cancel(url)
        view?.let { it.removePlaceholder() }
    }
}
