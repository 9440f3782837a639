package ir.dorravo.notification.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable

import io.reactivex.Completable
import io.reactivex.Observable

import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.dorravo.notification.schedulers.AppSchedulers
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.days

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.ArrayList
import java.util.Date

/**
 * Cached files live at cacheDir/<route>/file<url.hashCode()>, so two urls with the same hash share
 * one cache entry.
 */
class FileDownloader(private val context: Context, private val httpUtils: HttpUtils) {

    /**
     * Downloads a file from the given [url] into a temporary file and copies
     * it into the cache under [route], unless it is already cached.
     *
     * @param url Url where to get data from
     * @param route Cache route
     */
    fun downloadFileAndCache(url: String, route: String = "files") {
        val inputStream = httpUtils.requestBlockingStream(url)
        var length = 0
        val buffer = ByteArray(1024)
        // The first chunk is read before the loop. A result of -1 here means an empty body, which
        // produces an empty cache file.
        length = inputStream.read(buffer)
        val dir = File(context.cacheDir, "/$route/")
        if (!dir.exists()) {
            dir.mkdir()
        }
        // Example: route "images" gives "images/file12345". getCachedFile must build the same path
        // with the same route to find it.
        val file = File(context.cacheDir, "/$route/file${url.hashCode()}")
        if (!file.exists()) {
            // The body goes to a tmp file with a random 5-character suffix. Only copyTo writes the
            // final path, after the whole body is read, so concurrent downloads of one url never
            // write into the same file.
            val tmpF = File(context.cacheDir, "/$route/tmp${url.hashCode()}-${IdGenerator.generateId(5)}")
            val output = FileOutputStream(tmpF)
            while (length != -1) {
                output.write(buffer, 0, length)
                length = inputStream.read(buffer)
            }
            output.flush()
            output.close()
            inputStream.close()
            // Overwrite is true, so a copy cached by another call in the meantime is replaced.
            tmpF.copyTo(file, true)
            Tlog.trace(Tag("Utils"), "FileDownloader: File is cached", "Url" to url, "route" to route)
            try {
                tmpF.delete()
            } catch (e: Exception) {
                Tlog.warn(Tag("Utils"), e.message, e)
            }
        }
    }

    /**
     * Downloads an image from the given [url] and creates a [Bitmap] instance
     * out of it.
     *
     * @param url Url of the image to download.
     */
    fun downloadImage(url: String): Bitmap? {
        val inputStream = httpUtils.requestBlockingStream(url)

        // decodeStream returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeStream(inputStream).also {
            inputStream.close()
        }
    }

    /**
     * The method downloads and decodes the image into bitmap and returns
     * it. The returned bitmap is loaded into sampled mode. This can be used
     * if you want to save memory usage. The method calls [calculateInSampleSize]
     * and sets the result into [BitmapFactory.Options.inSampleSize]
     * field which indicates the sample rate. The returned bitmap has smaller
     * size in memory.
     */
    fun downloadImage(url: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val inputStream = httpUtils.requestBlockingStream(url)

        return decodeSampledBitmapFromStream(inputStream, reqWidth, reqHeight).also {
            inputStream.close()
        }
    }

    /**
     * Downloads the image at [url] into the image cache with [downloadFileAndCache].
     *
     * @param url Url of image to be downloaded.
     */
    fun downloadImageAndCache(url: String) {
        downloadFileAndCache(url, route = "images")
    }

    /**
     * Downloads the [url] into the sound cache with [downloadFileAndCache].
     */
    fun downloadSoundAndCache(url: String) {
        downloadFileAndCache(url, "sounds")
    }

    /**
     * Checks if it is available on cache and returns the absolute path of the file.
     * If it is not available, null is returned.
     */
    fun getCachedFile(url: String, route: String = "files"): String? {
        val file = File(context.cacheDir, "/$route/file${url.hashCode()}")
        return if (file.exists()) {
            file.absolutePath
        } else {
            null
        }
    }


    /**
     * Loads the image from cache if exists or downloads it. The image is loaded
     * directly into a [Bitmap].
     *
     * @param url Source url of the image.
     */
    fun getImage(url: String): Bitmap {
        if (getCachedFile(url, "images") == null) {
            Tlog.trace(Tag("Utils"), "FileDownloader: Cache was null. Downloading to cache", "Url" to url)
            downloadImageAndCache(url)
        }

        // Throws if the file is still not cached after the download attempt.
        val cachedImage = getCachedFile(url, "images")
            ?: throw FileDownloaderException("Failed to retrieve saved image")

        // decodeFile returns null for data it cannot decode, and that null is turned into an
        // exception here.
        return BitmapFactory.decodeFile(cachedImage)
            ?: throw FileDownloaderException("Failed to decode image into a bitmap")
    }

    /**
     * Gets the cached file of a sound, downloading it into the cache first if needed.
     *
     * @param url The url of the needing sound.
     * @return Returns path of file.
     */
    fun getSound(url: String): String? {
        if (getCachedFile(url, "sounds") == null) {
            Tlog.trace(Tag("Utils"), "FileDownloader: Cache was null. Downloading to cache", "Url" to url)
            downloadSoundAndCache(url)
        }
        // A null result means the sound is not in the cache even after the download attempt.
        return getCachedFile(url, "sounds")
    }

    /**
     * Loads the previously downloaded image into a [Drawable]. The image must
     * be downloaded or cached before using this method.
     *
     * @param url Source url of the image.
     */
    fun loadImageFromCache(url: String): Drawable {
        val cachedImage = getCachedFile(url, "images")
            ?: throw FileDownloaderException("Failed to retrieve cached image")

        return Drawable.createFromPath(cachedImage)
            ?: throw FileDownloaderException("Failed to create drawable from cached image")
    }

    /**
     * Deletes the cached files that are older than [expirationTime].
     *
     * @param expirationTime Expire date for cache
     */
    fun purgeOutdatedCache(expirationTime: Time = days(7L)): Completable {
        // Scans the three route directories; a directory that does not exist is skipped.
        return Observable.fromIterable(
            listOf(
                File(context.cacheDir, "/images/"),
                File(context.cacheDir, "/sounds/"),
                File(context.cacheDir, "/files/")
            )
        )
            .flatMapCompletable { dir ->
                if (!dir.exists()) return@flatMapCompletable Completable.complete()
                val childFiles = dir.listFiles().toList()
                val filteredList = ArrayList<File>()
                for (file in childFiles) {
                    // Age is counted in whole days and truncated. With the 7-day default, a file
                    // 6.9 days old gives 6 and is kept, while one 7.0 days old gives 7 and is
                    // deleted.
                    val diff = Date().time - file.lastModified()
                    // 86,400,000 ms in a day.
                    val ms: Long = 24 * 60 * 60 * 1000
                    val difference = diff / ms
                    if (difference >= expirationTime.toDays()) {
                        filteredList.add(file)
                        file.delete()
                    }
                }
                if (filteredList.size > 0) {
                    Tlog.debug(Tag("Utils"), "Cache cleared", "Size" to filteredList.size.toString(), "Dir" to dir.toString(), "expire date" to expirationTime.toString())
                    for (file in filteredList) {
                        file.delete()
                    }
                }
                Completable.complete()
            }
            .subscribeOn(AppSchedulers.ioThread)
    }

    companion object {
        /**
         * Returns a power of two. Example: a 4000x3000 image with a 500x500 request has halves of
         * 2000x1500. The factor grows 1→2→4, then stops because 1500/4=375 is not above 500. The
         * result is 4, so the decoded size is 1000x750. An image already within the request gives
         * 1.
         */
        fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
            // Raw height and width of image
            val (height: Int, width: Int) = options.run { outHeight to outWidth }
            var inSampleSize = 1

            if (height > reqHeight || width > reqWidth) {

                val halfHeight: Int = height / 2
                val halfWidth: Int = width / 2

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                    inSampleSize *= 2
                }
            }

            return inSampleSize
        }

        /**
         * The method decodes an input stream and returns a sampled
         * bitmap according to the request width and height.
         */
        fun decodeSampledBitmapFromStream(
            inputStream: InputStream,
            reqWidth: Int,
            reqHeight: Int
        ): Bitmap? {
            // The stream is read once so that it can be decoded twice
            val bytes = inputStream.readBytes()
            return BitmapFactory.Options().run {
                // This pass only fills outWidth/outHeight and returns null. That is why the bytes
                // are buffered: the stream cannot be rewound.
                inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, this)

                inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

                // The flag must be cleared here, or this decode would also return no bitmap.
                inJustDecodeBounds = false
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, this)
            }
        }
    }

    class FileDownloaderException(message: String, cause: Throwable? = null) : Exception(message, cause)
}
