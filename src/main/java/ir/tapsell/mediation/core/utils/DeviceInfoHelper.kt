/*
 * Each method reads Build fields, the default Locale or the context's current resources at the
 * moment it is called, with nothing cached.
 */
package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

/**
 * Reads what the device says of itself: its build and its screen.
 */
class DeviceInfoHelper(private val context: Context) {
    fun osVersion(): Int = Build.VERSION.SDK_INT
    fun brand(): String? = Build.BRAND
    fun model(): String? = Build.MODEL
    fun manufacturer(): String? = Build.MANUFACTURER
    fun board(): String? = Build.BOARD
    fun product(): String? = Build.PRODUCT
    fun designName(): String? = Build.DEVICE
    fun displayName(): String? = Build.DISPLAY
    fun bootloaderVersion(): String? = Build.BOOTLOADER
    /**
     * Takes the first entry of SUPPORTED_ABIS, which is null when the array is empty.
     */
    fun cpuAbi(): String? = Build.SUPPORTED_ABIS.firstOrNull()
    /**
     * Gives only the language code, such as "en", without the country.
     */
    fun language(): String = Locale.getDefault().language

    /**
     * The mask keeps only the size bits of screenLayout, so the result is one of the
     * SCREENLAYOUT_SIZE_* values.
     */
    fun screenLayoutSize(): Int = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    fun screenWidth(): Int = context.resources.displayMetrics.widthPixels
    fun screenHeight(): Int = context.resources.displayMetrics.heightPixels
    fun screenDensity(): Int = context.resources.displayMetrics.densityDpi
}
