/*
 * Sets a view's outline from its shape: rounded corners that may differ, one radius for all
 * corners, or a circle.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Outline
import android.graphics.Path
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import kotlin.math.min

internal class ShapeOutlineProvider(private val shape: Shape, private val view: View): ViewOutlineProvider() {
  override fun getOutline(view: View, outline: Outline) {
    when (shape) {
      is Shape.Rounded -> {
        val path = Path()
        // Sizes come from the view given at construction, not from the view passed to getOutline.
        val width = this.view.width.toFloat()
        val height = this.view.height.toFloat()
        with(shape) {
          // Each corner takes an x and y radius pair, clockwise from top-left, so eight values are
          // needed.
          path.addRoundRect(
            0f,
            0f,
            width,
            height,
            floatArrayOf(
              topLeftRadius.toFloat(),
              topLeftRadius.toFloat(),
              topRightRadius.toFloat(),
              topRightRadius.toFloat(),
              bottomRightRadius.toFloat(),
              bottomRightRadius.toFloat(),
              bottomLeftRadius.toFloat(),
              bottomLeftRadius.toFloat()
            ),
            Path.Direction.CW
          )
        }
        // Before API 30 the outline only takes a convex path, which a rounded rectangle is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          outline.setPath(path)
        } else {
          outline.setConvexPath(path)
        }
      }
      is Shape.AllRounded -> outline.setRoundRect(0, 0, this.view.width, this.view.height, shape.radius.toFloat())
      is EmptyShape -> {
        // The circle's diameter is the shorter side, anchored at the top-left; a 200 by 100 view
        // gets an oval from 0,0 to 100,100.
        val minDim = min(this.view.width, this.view.height)
        outline.setOval(0, 0, minDim, minDim)
      }
    }
  }
}
