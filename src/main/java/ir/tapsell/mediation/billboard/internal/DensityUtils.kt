/*
 * Converts a value to pixels by scaling it with the screen density.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.util.DisplayMetrics

internal fun Int.scaleByDensity(context: Context): Int {
  // Density divided by 160; with 480 dpi, 10 becomes 30, and with 240 dpi, 5 becomes 7.
  return (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * this).toInt()
}
