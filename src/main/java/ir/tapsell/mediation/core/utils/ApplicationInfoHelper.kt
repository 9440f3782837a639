/*
 * Reads package details through the Context's PackageManager, defaulting to the host app's own
 * package. Most lookups go through getPackageInfo, which turns any failure into null. API-level
 * checks choose between the newer and the deprecated platform calls.
 */
package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

class ApplicationInfoHelper constructor(private val context: Context) {
    /**
     * ApplicationInfo.minSdkVersion exists only from API 24, so older devices get null even when
     * the package is found.
     */
    fun getApplicationMinSDKVersion(packageName: String = context.packageName): Int? = getPackageInfo(packageName)?.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) it.applicationInfo?.minSdkVersion else null }

    fun getApplicationTargetSDKVersion(packageName: String = context.packageName) = getPackageInfo(packageName)?.applicationInfo?.targetSdkVersion

    fun getApplicationVersion(packageName: String = context.packageName) = getPackageInfo(packageName)?.versionName

    fun getApplicationVersionCode(packageName: String = context.packageName) = getPackageInfo(packageName)?.let {
        // longVersionCode arrives in API 28 while this branch starts at 26, so the catch falls
        // back to the int versionCode on 26 and 27.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            try {
                it.longVersionCode
            } catch (e: NoSuchMethodError) {
                it.versionCode.toLong()
            }
        else
            it.versionCode.toLong()
    }

    /**
     * Maps each listed package name to whether getPackageInfo finds it; a missing or unqueryable
     * package maps to false.
     */
    fun getAppsInstallationStatus(): Map<String, Boolean> = buildMap {
        listOf(
            "com.android.vending",
            "com.farsitel.bazaar",
            "ir.mservices.market",
            "ir.divar",
            "cab.snapp.passenger",
            "com.dotin.wepod",
        ).map {
            put(it, getPackageInfo(it) != null)
        }
    }

    fun getInstallerPackageName(packageName: String = context.packageName) = try {
        context.packageManager.let {
            // getInstallSourceInfo replaces the deprecated installer lookup from API 30. Any
            // exception, such as an unknown package, yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                it.getInstallSourceInfo(packageName).installingPackageName
            else
                @Suppress("DEPRECATION")
                it.getInstallerPackageName(packageName)
        }
    } catch (e: Exception) {
        null
    }

    /**
     * A null packageName means the host app. Only NameNotFoundException is caught here, unlike
     * getPackageInfo.
     */
    fun getManifestMetaData(packageName: String? = null): Bundle? {
        return try {
            val pm: PackageManager? = context.packageManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm?.getApplicationInfo(
                    packageName ?: context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )?.metaData
            } else {
                @Suppress("DEPRECATION")
                pm?.getApplicationInfo(
                    packageName ?: context.packageName,
                    PackageManager.GET_META_DATA
                )?.metaData
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Catches Throwable, so any failure returns null. Flags of 0 request only basic package info.
     */
    fun getPackageInfo(packagee: String) = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager?.getPackageInfo(
                packagee,
                PackageManager.PackageInfoFlags.of(0L)
            )
        }else {
            @Suppress("DEPRECATION")
            context.packageManager?.getPackageInfo(packagee, 0)
        }
    } catch (e: Throwable) {
        null
    }

    /**
     * Also false when the installer is unknown, since a null installer never equals the Play Store
     * package.
     */
    fun isAppInstalledFromGooglePlay(packageName: String = context.packageName) = getInstallerPackageName(packageName) == "com.android.vending"

    fun label() = context.applicationContext.applicationInfo.loadLabel(context.packageManager).toString()

    fun packagee() = context.applicationContext.packageName
}
