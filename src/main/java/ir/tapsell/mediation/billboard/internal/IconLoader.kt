/*
 * Turns icon and font names into Android resources. Icon names go through a fixed map of bundled
 * drawables, and fonts are looked up by name at runtime among the app's font resources.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable

import ir.tapsell.mediation.billboard.R

internal object IconLoader {

  /**
   * Built on first use; any name missing from this map gets the circle icon in load.
   */
  private val iconResourceMap by lazy {
    mapOf(
      "ic_dismiss" to R.drawable._tpsl_ic_dismiss,
      "ic_speaker_on" to R.drawable._tpsl_ic_speaker_on,
      "ic_speaker_off" to R.drawable._tpsl_ic_speaker_off,
      "ic_star" to R.drawable._tpsl_ic_star,
      "ic_chevron_left" to R.drawable._tpsl_ic_chevron_left,
      "ic_circle" to R.drawable._tpsl_ic_circle,
      "ic_drag" to R.drawable._tpsl_ic_drag
    )
  }

  fun load(context: Context, name: String): Drawable =
    context.resources.getDrawable(
      iconResourceMap[name] ?: R.drawable._tpsl_ic_circle,
      null
    )

  /**
   * The bundled font with this name; an unknown name falls back to the default typeface.
   */
  fun selectFont(name: String, context: Context): Typeface {
    // getIdentifier returns 0 when the package has no font of that name, which selects the default
    // typeface below.
    val id = context.resources.getIdentifier(name, "font", context.packageName)
    return if (id != 0) context.resources.getFont(id) else Typeface.DEFAULT
  }
}
