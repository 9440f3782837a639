/*
 * Reads and writes InAppMessage as a JSON object with Moshi, mapping twelve fixed keys onto the
 * first twelve constructor parameters and skipping any other key. fromJson gathers each value into
 * a local and throws when track_id, campaignId or content is absent, or when a non-nullable value
 * is an explicit null. A bit mask records which of the nine defaulted parameters appeared. When
 * all nine appeared it calls the constructor directly; otherwise it calls the synthetic defaults
 * constructor, looked up once by reflection and kept in constructorRef, so absent keys take their
 * Kotlin defaults. toJson writes every property back under the same keys.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.dorravo.notification.inapp.InAppMessageRedisplayStats
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.utils.common.Millis
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor
import java.util.ArrayList

class InAppMessageJsonAdapter(moshi: Moshi) : JsonAdapter<InAppMessage>() {
    /**
     * The position of each key is the index selectName returns, so the when branches in fromJson
     * depend on this exact order; inserting or reordering a key means renumbering those branches
     * and their mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "track_id",
            "campaignId",
            "content",
            "delay_until",
            "delay",
            "tag",
            "preview",
            "allow_multi_publish",
            "redisplay_stats",
            "is_trigger_changed",
            "is_displayed_in_session",
            "is_finished"
        )
    /**
     * The last argument to each moshi.adapter call is the property name Moshi uses when reporting
     * errors, not a JSON key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "messageId"
    )
    private val inAppMessageContentAdapter: JsonAdapter<InAppMessageContent> =
        moshi.adapter(
            InAppMessageContent::class.java,
            emptySet(),
            "content"
        )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "delayUntil"
    )
    @field:Millis
    private val nullableTimeAtMillisAdapter: JsonAdapter<Time?> = moshi.adapter(
        Time::class.java,
        Types.getFieldJsonQualifierAnnotations(
            InAppMessageJsonAdapter::class.java,
            "nullableTimeAtMillisAdapter"
        ),
        "delay"
    )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isPreview")

    private val inAppMessageRedisplayStatsAdapter: JsonAdapter<InAppMessageRedisplayStats> =
        moshi.adapter(
            InAppMessageRedisplayStats::class.java,
            emptySet(),
            "redisplayStats"
        )

    /**
     * Caches the reflective constructor lookup across calls; two threads racing on the first
     * lookup each assign the same constructor, so at worst the lookup runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<InAppMessage>? = null
    override fun fromJson(reader: JsonReader): InAppMessage {
        reader.beginObject()
        // Bit i stands for constructor parameter i and starts set, meaning use the default; a
        // branch clears its bit once its key is read, even when a nullable value is an explicit
        // null, so that null is kept instead of the default.
        var mask = -1
        var trackId: String? = null
        var campaignId: String? = null
        var content: InAppMessageContent? = null
        var delayUntil: String? = null
        var delay: Time? = null
        var tag: String? = null
        // These false values only fill the primitive boolean slots passed to newInstance when a
        // key is absent; the set mask bit makes the constructor ignore them in favour of the
        // declared default.
        var isPreview: Boolean? = false
        var allowDuplicates: Boolean? = false
        var redisplayStats: InAppMessageRedisplayStats? = null
        var isTriggerChanged: Boolean? = false
        var isDisplayedInSession: Boolean? = false
        var isFinished: Boolean? = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and
                    // then its value must both be skipped to stay aligned with the stream.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    trackId = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails here with unexpectedNull; an
                    // absent key is reported later, after the object ends, with missingProperty.
                    if (trackId == null) {
                        throw Util.unexpectedNull("messageId", "track_id", reader)
                    }
                }
                1 -> {
                    campaignId = stringAdapter.fromJson(reader)
                    if (campaignId == null) {
                        throw Util.unexpectedNull("campaignId", "campaignId", reader)
                    }
                }
                2 -> {
                    content = inAppMessageContentAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }
                3 -> {
                    delayUntil = nullableStringAdapter.fromJson(reader)
                    // 0xFFFFFFF7 clears bit 3, the fourth parameter; each following branch clears
                    // the next bit, up to bit 11 for is_finished.
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    delay = nullableTimeAtMillisAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    isPreview = booleanAdapter.fromJson(reader)
                    if (isPreview == null) {
                        throw Util.unexpectedNull("isPreview", "preview", reader)
                    }
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    allowDuplicates = booleanAdapter.fromJson(reader)
                    if (allowDuplicates == null) {
                        throw Util.unexpectedNull(
                            "allowDuplicates",
                            "allow_multi_publish",
                            reader
                        )
                    }
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    redisplayStats = inAppMessageRedisplayStatsAdapter.fromJson(reader)
                    if (redisplayStats == null) {
                        throw Util.unexpectedNull("redisplayStats", "redisplay_stats", reader)
                    }
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    isTriggerChanged = booleanAdapter.fromJson(reader)
                    if (isTriggerChanged == null) {
                        throw Util.unexpectedNull(
                            "isTriggerChanged",
                            "is_trigger_changed",
                            reader
                        )
                    }
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    isDisplayedInSession = booleanAdapter.fromJson(reader)
                    if (isDisplayedInSession == null) {
                        throw Util.unexpectedNull(
                            "isDisplayedInSession",
                            "is_displayed_in_session",
                            reader
                        )
                    }
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    isFinished = booleanAdapter.fromJson(reader)
                    if (isFinished == null) {
                        throw Util.unexpectedNull("isFinished", "is_finished", reader)
                    }
                    mask = mask and 0xFFFFF7FF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF007 means bits 3 to 11 are all cleared, so every defaulted key appeared. For
        // example, JSON holding only track_id, campaignId and content leaves the mask at -1 and
        // takes the reflective branch. Bit 12 is never cleared here, and no key maps to the
        // ArrayList parameter.
        if (mask == 0xFFFFF007.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (trackId == null) {
                // The three required values have no mask bit, so their absence is checked by null
                // alone.
                throw Util.missingProperty("messageId", "track_id", reader)
            }
            if (campaignId == null) {
                throw Util.missingProperty("campaignId", "campaignId", reader)
            }
            if (content == null) {
                throw Util.missingProperty("content", "content", reader)
            }
            // The boolean !! and the redisplayStats cast hold here because reaching this branch
            // means each of those keys was read, and an explicit null would already have thrown.
            return InAppMessage(
                trackId,
                campaignId,
                content,
                delayUntil,
                delay,
                tag,
                isPreview!!,
                allowDuplicates!!,
                redisplayStats as InAppMessageRedisplayStats,
                isTriggerChanged!!,
                isDisplayedInSession!!,
                isFinished!!
            )
        } else {
            // The parameter list is the Kotlin synthetic defaults constructor: the twelve
            // properties, the ArrayList parameter, the int bit mask, and the default-constructor
            // marker; it must match the InAppMessage constructor exactly or the lookup fails.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<InAppMessage> =
                constructorRef ?: InAppMessage::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    InAppMessageContent::class.java,
                    String::class.java,
                    Time::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    InAppMessageRedisplayStats::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    ArrayList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Provide defaults for all parameters if necessary
            if (trackId == null) {
                throw Util.missingProperty("messageId", "track_id", reader)
            }
            if (campaignId == null) {
                throw Util.missingProperty("campaignId", "campaignId", reader)
            }
            if (content == null) {
                throw Util.missingProperty("content", "content", reader)
            }
            // The null for the ArrayList parameter is replaced by its default because bit 12 of
            // the mask is still set; the final null fills the marker slot.
            return localConstructor.newInstance(
                trackId,
                campaignId,
                content,
                delayUntil,
                delay,
                tag,
                isPreview,
                allowDuplicates,
                redisplayStats,
                isTriggerChanged,
                isDisplayedInSession,
                isFinished,
                null,
                mask,
                null
            )
        }
    }

    /**
     * Every property is written, nullable ones through nullable adapters, so whether null entries
     * appear in the output depends on the writer's null setting.
     */
    override fun toJson(writer: JsonWriter, value_: InAppMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("track_id")
        stringAdapter.toJson(writer, value_.messageId)
        writer.name("campaignId")
        stringAdapter.toJson(writer, value_.campaignId)
        writer.name("content")
        inAppMessageContentAdapter.toJson(writer, value_.content)
        writer.name("delay_until")
        nullableStringAdapter.toJson(writer, value_.delayUntil)
        writer.name("delay")
        nullableTimeAtMillisAdapter.toJson(writer, value_.delay)
        writer.name("tag")
        nullableStringAdapter.toJson(writer, value_.tag)
        writer.name("preview")
        booleanAdapter.toJson(writer, value_.isPreview)
        writer.name("allow_multi_publish")
        booleanAdapter.toJson(writer, value_.allowDuplicates)
        writer.name("redisplay_stats")
        inAppMessageRedisplayStatsAdapter.toJson(writer, value_.redisplayStats)
        writer.name("is_trigger_changed")
        booleanAdapter.toJson(writer, value_.isTriggerChanged)
        writer.name("is_displayed_in_session")
        booleanAdapter.toJson(writer, value_.isDisplayedInSession)
        writer.name("is_finished")
        booleanAdapter.toJson(writer, value_.isFinished)
        writer.endObject()
    }

    /**
     * The capacity 34 is the exact length of "GeneratedJsonAdapter(InAppMessage)": 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("InAppMessage").append(')')
    }
}
