/*
 * Ad element drawn as a solid colored rectangle, optionally clipped to a shape outline. It adds no
 * constraints of its own and does nothing on pause, resume, disappear or release. On appear it
 * reports at once and then runs its appear animations on the created view.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.runAnimations
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class RectangleElement(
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
  private val color: Int,
  private val shape: Shape?,
) : AdElement(
  type = ElementType.Rectangle,
  tag = tag,
  adId = adId,
  size = size,
  position = position,
  visibility = visibility,
  appearTime = appearTime,
  hideTime = hideTime,
  mandatory = mandatory,
  onClick = onClick,
  animation = appearAnimations
) {

  override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
  }

  override fun createView(context: Context): View {
    return FrameLayout(context).apply {
      setBackgroundColor(color)
      shape?.also {
        outlineProvider = ShapeOutlineProvider(it, this)
        // Clipping to the outline makes the background color follow the shape instead of the
        // view's rectangular bounds.
        clipToOutline = true
      }
    }
  }

  override fun onPause() {}

  override fun release() {}

  override fun appearWith(context: Context, onAppeared: AppearedCallback) {
    // The callback fires before the animations start, so callers do not wait for them to finish.
    onAppeared.invoke()
    // If no view has been created yet, the animations are skipped.
    view?.also {
      runAnimations(it, animation)
    }
  }

  override fun onDisappear() {}

  override fun onResume() {}
}
