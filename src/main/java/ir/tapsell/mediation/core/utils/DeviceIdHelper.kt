/*
 * Reads the device's ANDROID_ID from secure settings and returns it lowercased through the shared
 * toLowerCase helper.
 */
package ir.tapsell.mediation.core.utils

import android.content.Context
import android.provider.Settings
import ir.tapsell.mediation.core.utils.common.toLowerCase

class DeviceIdHelper constructor(private val context: Context) {
    fun getAndroidId(): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            .toLowerCase()
    }
}
