/*
 * Puts an eight-day-old file under images and a recent one under sounds in the cache, starts the
 * SDK, and waits for the old file to be removed. It then serves a 4x4 PNG from a local MediaServer
 * and pushes two notifications with the same image URL. The server must see exactly one request,
 * and the image must be readable back through FileDownloader_Provider. A plain file download is
 * also checked through getCachedFile.
 */
package ir.dorravo

import android.graphics.Bitmap
import ir.dorravo.notification.utils.FileDownloader_Provider
import ir.tapsell.mediation.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * A notification's image is downloaded once into the cache and read from there after; the start
 * clears downloads older than a week.
 */
@RunWith(RobolectricTestRunner::class)
class FileDownloaderTest {
    @Test
    fun imagesAreDownloadedCachedAndPurged() {
        val cache = Host.context.cacheDir
        val old = File(cache, "images/file1").apply { parentFile!!.mkdirs(); writeText("old") }
        // Eight days in milliseconds is 8 × 24 × 3600 × 1000 = 691,200,000, which is past the
        // one-week limit.
        old.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L)
        val recent = File(cache, "sounds/file2").apply { parentFile!!.mkdirs(); writeText("recent") }
        val png = ByteArrayOutputStream().also {
            // A real PNG is used, so the cached bytes decode as a bitmap when they are loaded
            // back.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val media = Dorravo.MediaServer(png.toByteArray())
        Dorravo.start()
        Host.waitUntil("the outdated download is purged") { !old.exists() }
        assertTrue(recent.exists())

        val image = media.url("offer.png")
        Dorravo.push("""{"message_id":"one","title":"Hi","image":"$image"}""")
        Dorravo.published("one")
        Dorravo.push("""{"message_id":"two","title":"Hi","image":"$image"}""")
        Dorravo.published("two")
        // The second notification's image is read from the cache, so the server counts only one
        // request.
        assertEquals(1, media.requests.get())
        // The cached name is "file" followed by the URL's hashCode, so a hashCode of 42 would give
        // images/file42.
        assertTrue(File(cache, "images/file${image.hashCode()}").exists())
        assertNotNull(FileDownloader_Provider.get().loadImageFromCache(image))

        val file = media.url("terms.txt")
        FileDownloader_Provider.get().downloadFileAndCache(file)
        assertNotNull(FileDownloader_Provider.get().getCachedFile(file))
    }
}
