/*
 * Shows an ad element as a tinted ImageView, clipped to a shape when one is given. Each event on
 * the ad's relay subscription flips the icon between the main and the alternate resource.
 * Appearance is reported at once, animations run afterwards, and the lifecycle hooks do nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.runAnimations
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class IconElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    time: TriggerTime?,
    hasLoop: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    private val iconResId: String,
    private val alternateIconResId: String?,
    private val tint: Int,
    private val backgroundColor: Int,
    private val shape: Shape?
) : AdElement(
    ElementType.Icon, tag, adId, size, position, visibility, appearTime, time, hasLoop, onClick, appearAnimations
) {

    /**
     * False while the main icon is shown. Each relay event swaps the drawable and then flips this
     * value.
     */
    private var toggled = false

    init {
        // Swap between the main and the alternate icon on each mutation of this ad
        billboardComponent
            .adRelayRegistry
            .subscribe(adId) {
                // Without an alternate icon, events are ignored and toggled stays false.
                if (alternateIconResId != null) {
                    (view as ImageView).let { iconView ->
                        if (toggled) {
                            // Trace: on the first event toggled is false, so the alternate icon is
                            // set and toggled becomes true; on the second event the main icon
                            // returns.
                            iconView.setImageDrawable(IconLoader.load(iconView.context, iconResId))
                        } else {
                            iconView.setImageDrawable(IconLoader.load(iconView.context, alternateIconResId))
                        }
                        toggled = !toggled
                    }
                }
            }
    }

    override fun createView(context: Context): View {
        return ImageView(context)
            .apply {
                setColorFilter(tint)

                setImageDrawable(IconLoader.load(context, iconResId))

                setBackgroundColor(backgroundColor)

                // clipToOutline only has an effect together with the outline provider; without a
                // shape, the view keeps its rectangular bounds.
                if (shape != null) {
                    outlineProvider = ShapeOutlineProvider(shape, this)
                    clipToOutline = true
                }
            }
    }

    /**
     * Adds nothing to the set. It only raises elevation, so the icon draws above siblings that
     * have lower elevation.
     */
    override fun applyConstraints(context: Context, set: ConstraintSet) {
        view?.let {
            it.elevation = 24f
        }
    }

    /**
     * The callback fires before the animations start, so callers are not made to wait for them.
     */
    override fun appearWith(context: Context, onAppeared: AppearedCallback) {
        onAppeared.invoke()
        view?.let {
            runAnimations(it, animation)
        }
    }

    override fun onResume() {}
    override fun onPause() {}
    override fun onDisappear() {}
    override fun release() {}
}
