/*
 * Gives a fresh half-transparent dark gray anti-aliased Paint on each call.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Color
import android.graphics.Paint

internal object GrayPaintProvider: () -> Paint {
  override fun invoke(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.DKGRAY
    // Set after the color, because setting the color also replaces the alpha.
    alpha = 128
  }
}
