/*
 * Callback run once an element has appeared: it records the APPEARED event and makes the element's
 * view visible only if the element reports itself shown.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View

internal class AppearedCallback(
        val element: AdElement,
        val context: Context,
) : () -> Unit {
    override fun invoke() {
        element.changeAppearance(AppearanceEvent.APPEARED)
        if (element.isShown(context)) {
            element.view?.visibility = View.VISIBLE
        }
    }
}
