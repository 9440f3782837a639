/*
 * Registers a home launcher, the app's own launch activity and a receiver for the badge action
 * with the shadow package manager. It then pushes two notifications that carry badge counts, one
 * at the default SDK level and one after SDK_INT is lowered to N_MR1, and compares the broadcasts
 * each push produced.
 */
package ir.dorravo

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Build
import ir.tapsell.mediation.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The payload's badge count goes to the launcher below Android 8, where apps set the badge; from
 * Android 8 on, the system shows it and nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
class BadgeTest {
    /**
     * Makes the shadow package manager answer the given intent with an activity inside
     * packageName.
     */
    private fun resolveTo(packageName: String, intent: Intent) = shadowOf(Host.context.packageManager)
        .addResolveInfoForIntent(intent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main" }
        })

    /**
     * Lists every BADGE_COUNT_UPDATE broadcast the app sent, each as its badge_count extra, or -1
     * where the extra is missing.
     */
    private fun badges() = shadowOf(Host.context as Application).broadcastIntents
        .filter { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }
        .map { it.getIntExtra("badge_count", -1) }

    @Test
    fun theBadgeIsAppliedWhereTheApiLevelAllows() {
        // All three resolutions are registered before either push, so only the API level differs
        // between the two cases.
        resolveTo("com.example.launcher", Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
        resolveTo(Host.context.packageName, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(Host.context.packageName))
        resolveTo("com.example.launcher", Intent("android.intent.action.BADGE_COUNT_UPDATE"))
        Dorravo.start()
        Dorravo.push("""{"message_id":"new","title":"Hi","badge":3}""")
        Dorravo.published("new")
        assertEquals(emptyList<Int>(), badges())

        // SDK_INT is a static final field, so it is overwritten by reflection. Code that reads it
        // afterwards sees N_MR1, which is Android 7.1 and below 8.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.N_MR1)
        Dorravo.push("""{"message_id":"old","title":"Hi","badge":5}""")
        Dorravo.published("old")
        // Only the second push's count of 5 is broadcast, because the first push sent nothing.
        assertEquals(listOf(5), badges())
    }
}
