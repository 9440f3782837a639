/*
 * Static helper that serializes a boolean through the given Moshi adapter, then writes the given
 * JSON property name to the same writer.
 */
package ir.tapsell.mediation.billboard.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public abstract class JsonBooleanWriter {
    public static void write(boolean enable, JsonAdapter jsonAdapter, JsonWriter writer, String name) throws IOException {
        jsonAdapter.toJson(writer, Boolean.valueOf(enable));
        writer.name(name);
    }
}
