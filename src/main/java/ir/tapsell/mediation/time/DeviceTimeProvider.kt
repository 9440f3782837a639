/*
 * Builds a DeviceTimeInfo snapshot on each call from the clock's NTP and trusted times, the
 * default time zone id and two global Android settings.
 */
package ir.tapsell.mediation.time

import android.content.Context
import android.provider.Settings
import ir.tapsell.mediation.clock.TapsellClock
import java.util.TimeZone

internal class DeviceTimeProvider(
    private val clock: TapsellClock,
    private val context: Context
) {

    /**
     * Any value other than 1 counts as disabled, including the default 0 used when the setting is
     * absent.
     */
    private fun isSettingEnabled(key: String): Boolean {
        return Settings.Global.getInt(
            context.contentResolver,
            key,
            0
        ) == 1
    }

    fun getDeviceTimeInfo(): DeviceTimeInfo {
        return DeviceTimeInfo(
            ntpTime = clock.getCurrentNtpTimeMs(),
            trustedTime = clock.getCurrentTrustedTimeMs(),
            timezone = TimeZone.getDefault().id,
            autoTime = isSettingEnabled(Settings.Global.AUTO_TIME),
            autoTimezone = isSettingEnabled(Settings.Global.AUTO_TIME_ZONE)
        )
    }
}
