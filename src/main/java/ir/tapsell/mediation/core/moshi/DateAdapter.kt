/*
 * Moshi adapter converting JSON strings to Date and back; output always uses the zone-offset
 * pattern.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date

internal class DateAdapter {
  @FromJson
  fun fromJson(json: String): Date {
    // A plain integer string such as "1000" is read as epoch milliseconds; any other text must
    // match the pattern.
    return json.toLongOrNull()?.let { Date(it) }
      ?: SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(json)
  }

  @ToJson
  fun toJson(date: Date): String {
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date)
  }
}
