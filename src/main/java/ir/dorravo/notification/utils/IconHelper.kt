package ir.dorravo.notification.utils

import android.content.Context
import android.util.DisplayMetrics

import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog

object IconHelper {

    /**
     * Deducts the correct icon for the given device from a format in
     * which the name of icons are different depending on its type.
     * It is suffixed with `-m`, `-h`, `-xh`, `-xxh`, respectively
     * for mdpi, hdpi, xhdpi, and xxhdpi (and above) devices.
     */
    fun getIconForDevice(context: Context, iconUrl: String): String {
        val displayMetrics = context.resources.displayMetrics
        val densityDpi = displayMetrics.densityDpi
        // Density 160 or below gives "-m", up to 240 gives "-h", and up to 320 gives "-xh".
        // Anything above 320, for example 480, ends in "-xxh".
        val suffix = when {
            densityDpi <= DisplayMetrics.DENSITY_DEFAULT -> "-m"
            densityDpi <= DisplayMetrics.DENSITY_HIGH -> "-h"
            densityDpi <= DisplayMetrics.DENSITY_XHIGH -> "-xh"
            densityDpi > DisplayMetrics.DENSITY_XXHIGH && densityDpi <= DisplayMetrics.DENSITY_XXHIGH -> ""
            else -> "-xxh"
        }
        // The suffix goes before the last dot, so "a/icon.png" at 320 dpi becomes "a/icon-xh.png".
        // A url with no dot makes lastIndexOf return -1, and substring then throws.
        val iconType = iconUrl.substring(iconUrl.lastIndexOf("."))
        val iconName = "${iconUrl.substring(0, iconUrl.lastIndexOf("."))}$suffix$iconType"

        Tlog.trace(Tag("Notification"), "Notification icon url for this device ",
                "Density" to displayMetrics.densityDpi.toString(),
                "Icon url" to iconName)
        return iconName
    }

    /**
     * Finds an icon with a format of [name] in drawable directory.
     * Returns [Int] id of the icon if found or, otherwise, `0`.
     *
     * @param context Context
     * @param name Name of the icon.
     * @return Integer resource id of name
     */
    fun getIconResourceByMaterialName(context: Context, name: String?): Int {
        // Blank names return 0, the same value getIdentifier returns when nothing is found.
        if (name == null || name.isEmpty() || name.isBlank())
            return 0
        var icon = context.resources.getIdentifier(name, "drawable", context.packageName)
        if (icon > 0) return icon
        // Falls back to the bundled naming, so "arrow-left" or "arrow left" becomes
        // "metrix_ic_arrow_left".
        val regex = "[- ]".toRegex()
        val materialName = "metrix_ic_${name.replace(regex, "_")}"
        icon = context.resources.getIdentifier(materialName, "drawable", context.packageName)
        return icon
    }
}
