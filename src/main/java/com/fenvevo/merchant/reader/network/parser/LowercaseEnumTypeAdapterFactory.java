/*
 * Gives Gson an adapter for each enum type it asks about, built around a table of lower-cased
 * constant names. For any other type it returns null, so Gson moves on to its other factories.
 */
package com.fenvevo.merchant.reader.network.parser;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes enum constants in lower case, as the server spells them ("read_card" for READ_CARD), and
 * reads them back. A spelling that names no constant reads as null.
 */
public class LowercaseEnumTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        if (!rawType.isEnum()) {
            return null;
        }
        // The table is built once per enum type Gson requests. Two constants that differ only in
        // case would collide, and the later one would win.
        final Map<String, T> lowercaseToConstant = new HashMap<>();
        for (Object constant : rawType.getEnumConstants()) {
            lowercaseToConstant.put(toLowercase(constant), (T) constant);
        }
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(toLowercase(value));
                }
            }

            @Override
            public T read(JsonReader reader) throws IOException {
                // A JSON null is consumed and read as null without consulting the table.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                // The lookup is exact, so "READ_CARD" or "Read_Card" also reads as null.
                return lowercaseToConstant.get(reader.nextString());
            }
        };
    }

    private static String toLowercase(Object constant) {
        // Locale.US keeps lower-casing stable under locales with different letter rules, such as
        // Turkish "I". name() ignores any @SerializedName on the constants.
        return ((Enum<?>) constant).name().toLowerCase(Locale.US);
    }
}
