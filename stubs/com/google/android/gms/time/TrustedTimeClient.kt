// Stands in for Google Play services' TrustedTimeClient (play-services-time, not served by Maven
// Central; the real client reads the time Play services keeps in sync with Google's servers).
package com.google.android.gms.time

interface TrustedTimeClient {
    fun computeCurrentUnixEpochMillis(): Long?
}
