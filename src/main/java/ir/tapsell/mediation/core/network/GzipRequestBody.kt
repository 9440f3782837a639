/*
 * Wraps a request body so its bytes are gzip-compressed as they are written, keeping the
 * delegate's content type.
 */
package ir.tapsell.mediation.core.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

internal class GzipRequestBody(val delegate: RequestBody) : RequestBody() {

  override fun contentType(): MediaType? = delegate.contentType()

  override fun isOneShot(): Boolean = delegate.isOneShot()

  /**
   * The compressed size is unknown before writing, so -1 reports no fixed length.
   */
  override fun contentLength(): Long = -1

  override fun writeTo(sink: BufferedSink) {
    GzipSink(sink).buffer().use { delegate.writeTo(it) }
  }

}
