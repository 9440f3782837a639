/*
 * Records the host platform the SDK runs under in a mutable global that starts as Unknown.
 * setPlatform parses a name into it, and the is* helpers compare against it.
 */
package ir.tapsell.mediation.core.internal

import kotlin.text.equals

enum class Platform {
	Android, Unity, ReactNative, Flutter, Cordova, Invalid, Unknown;

	companion object
}

@JvmField
var currentPlatform: Platform = Platform.Unknown

fun isAndroidNative() = platform() == Platform.Android

fun isCordova() = platform() == Platform.Cordova

fun isFlutter() = platform() == Platform.Flutter

fun isReactNative() = platform() == Platform.ReactNative

fun isUnity() = platform() == Platform.Unity

fun platform(): Platform = currentPlatform

// Matches the platform name case-insensitively; unrecognized names become Invalid
fun setPlatform(value: String) {
	currentPlatform = Platform.values().firstOrNull { it.name.equals(value, ignoreCase = true) }
		?: Platform.Invalid
}
