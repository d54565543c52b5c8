/*
 * Builds a compiled Pattern from a JSON object that holds a pattern string and optional int flags;
 * GsonHelper registers it for the Pattern type.
 */
package com.fenvevo.merchant.reader.network.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.regex.Pattern;

public class RegexPatternTypeAdapterFactory implements JsonDeserializer<Pattern> {
    @Override
    public Pattern deserialize(JsonElement json, Type type, JsonDeserializationContext jdc) {
        JsonObject jsonObject = json.getAsJsonObject();
        String pattern = jsonObject.get("pattern").getAsString();

        if (!jsonObject.has("flags"))
            return Pattern.compile(pattern);
        else {
            // The number goes straight to Pattern.compile, e.g. {"pattern":"a+","flags":2}
            // compiles case-insensitively, since 2 is Pattern.CASE_INSENSITIVE.
            int flags = jsonObject.get("flags").getAsInt();
            return Pattern.compile(pattern, flags);
        }
    }
}
