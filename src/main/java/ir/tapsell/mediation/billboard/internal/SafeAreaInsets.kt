package ir.tapsell.mediation.billboard.internal

import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.annotation.RequiresApi

/**
 * Keeps a full screen ad clear of the system bars and display cutouts.
 */
internal object SafeAreaInsets {
    /**
     * WindowInsets.Type exists only from API 30, so callers must check the version first.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun applyTo(view: View) {
        view.setOnApplyWindowInsetsListener { v, insets ->
            val safe = insets.getInsets(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
            v.setPadding(safe.left, safe.top, safe.right, safe.bottom)
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
    }
}
