/*
 * Checks how the mediator takes its app key from the manifest meta-data. A malformed key at start
 * leaves no mediator component and logs the error. After that, preInitialize is called directly
 * for each key, and the test compares the thrown message or null. An absent key, 23 hex digits,
 * and 24 characters ending in a non-hex letter are refused, while a mixed-case UUID and 24
 * mixed-case hex digits become the application id.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.utils.AppManifestHelperHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediatorKeyTest {
    /** Puts the key in the app's manifest meta-data, as the host app's manifest would. */
    private fun manifestKey(key: String?) {
        // Edits the package info that Robolectric serves, so the next manifest read sees the
        // change.
        val metaData = shadowOf(Host.context.packageManager).getInternalMutablePackageInfo(Host.context.packageName).applicationInfo!!.metaData
        if (key == null) metaData.remove(KEY) else metaData.putString(KEY, key)
        // Both cached manifest readers are cleared, so the edited meta-data is read again and not
        // a value cached from an earlier read.
        CoreProviders.manifestReaderHolder = null
        AppManifestHelperHolder.appManifestHelper = null
    }

    private fun preInitializeWith(key: String?): String? {
        manifestKey(key)
        // Null when preInitialize returns normally, otherwise the message of the exception it
        // threw.
        return runCatching { MediatorInitializer().preInitialize(Host.context) }.exceptionOrNull()?.message
    }

    @Test
    fun aMalformedKeyLeavesTheMediatorOutAndOnly24HexDigitsOrAUuidAreTaken() {
        // Grouped like a UUID, but the last group has 8 hex digits instead of 12, and without the
        // dashes it is 24 characters but not a valid form either way.
        manifestKey("5f8e2c9a-1b3d-4e6f-7a8b9c0d")
        Host.start()
        Host.waitUntil("the start has run") { Host.logged("Tapsell initialization completed") }
        assertNull(TapsellInternals.getComponent(MediatorComponent::class.java))
        assertTrue(Host.logged("Invalid mediation app key provided in application manifest"))

        assertEquals("Unable to find mediation app key in application manifest", preInitializeWith(null))
        // 23 hex digits, one short.
        assertEquals("Invalid mediation app key provided in application manifest", preInitializeWith("5f8e2c9a1b3d4e6f7a8b9c0"))
        // 24 characters with a last one that is not hex.
        assertEquals("Invalid mediation app key provided in application manifest", preInitializeWith("5f8e2c9a1b3d4e6f7a8b9c0g"))
        // Letter case is not checked: upper and lower case in the UUID are both accepted.
        assertNull(preInitializeWith("123E4567-e89b-12D3-a456-426614174000"))
        assertEquals("123E4567-e89b-12D3-a456-426614174000", TapsellInternals.mediationApplicationId)
        assertNull(preInitializeWith("ABCDEF0123456789abcdef01"))
        assertEquals("ABCDEF0123456789abcdef01", TapsellInternals.mediationApplicationId)
        // A valid key now yields the mediator component.
        assertTrue(TapsellInternals.getComponent(MediatorComponent::class.java) != null)
    }

    private companion object {
        const val KEY = "ir.tapsell.mediation.APPLICATION_KEY"
    }
}
