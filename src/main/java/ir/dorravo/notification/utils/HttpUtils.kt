package ir.dorravo.notification.utils

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class HttpUtils {
    /**
     * Opens the body of a GET request to the url; an answer other than 2xx throws IOException.
     * The caller closes the stream.
     */
    fun requestBlockingStream(url: String): InputStream {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MILLIS
        connection.readTimeout = TIMEOUT_MILLIS
        // Reading responseCode sends the request.
        val code = connection.responseCode
        if (code !in 200..299) {
            // No stream goes back for the caller to close, so the connection is freed here.
            connection.disconnect()
            throw IOException("Request to $url failed with code $code")
        }
        return connection.inputStream
    }

    private companion object {
        /**
         * 15 seconds, for connecting and for each read.
         */
        const val TIMEOUT_MILLIS = 15_000
    }
}
