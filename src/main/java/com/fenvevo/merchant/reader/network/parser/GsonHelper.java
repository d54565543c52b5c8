/*
 * Converts between JSON and Java objects through one Gson instance built in the constructor with
 * SumUpFieldNamingStrategy, a Pattern deserializer and LowercaseEnumTypeAdapterFactory, so every
 * method shares the same naming and adapter rules. Each method follows the same path. A null input
 * throws GsonParsingNullException inside the try. Any exception from that check or from Gson is
 * wrapped in JsonParsingException with the original message and cause, so callers catch a single
 * checked type.
 */
package com.fenvevo.merchant.reader.network.parser;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvevo.merchant.reader.serverdriven.model.RpcResult;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * @deprecated Use proper Construction Injection, from <code>HiltBaseSerializationModule</code> and customize with <code>newBuilder</code> if needed
 */
@kotlin.Deprecated(message = "Use proper Construction Injection, from `HiltBaseSerializationModule` and customize with `newBuilder` if needed")
public class GsonHelper implements JsonHelper {

    /**
     * Built once per instance and never reassigned; all five methods read it.
     */
    @NonNull
    private final Gson mGson;

    public GsonHelper() {
        // Pattern values are read through RegexPatternTypeAdapterFactory, which expects an object
        // with a pattern string and optional int flags rather than a plain string.
        mGson = new GsonBuilder()
                .setFieldNamingStrategy(new SumUpFieldNamingStrategy())
                .registerTypeAdapter(Pattern.class, new RegexPatternTypeAdapterFactory())
                .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
                .create();
    }

    @Override
    public <T> T parse(@Nullable JSONObject jsonObject, @NonNull Class<T> classOfT) throws JsonParsingException {

        T result;
        try {
            if (jsonObject == null) {
                throw new GsonParsingNullException();
            }
            // The JSONObject is rendered back to text and then parsed by Gson, since Gson does not
            // read an org.json tree directly.
            result = mGson.fromJson(jsonObject.toString(), classOfT);
        } catch (Exception e) {
            // For a null input the wrapper's message is "Can not parse null", taken from the
            // GsonParsingNullException cause.
            throw new JsonParsingException(e.getMessage(), e);
        }

        return result;

    }

    @NonNull
    @Override
    public <T> T parseModel(@Nullable String jsonString, @NonNull Class<T> classOfT) throws JsonParsingException {

        T result;
        try {
            if (jsonString == null) {
                throw new GsonParsingNullException();
            }
            result = mGson.fromJson(jsonString, classOfT);
        } catch (Exception e) {
            throw new JsonParsingException(e.getMessage(), e);
        }

        return result;

    }

    @NonNull
    @Override
    public <T> List<T> parseModelList(String jsonString, Class<T[]> classOfModels) throws JsonParsingException {

        List<T> result;
        try {
            if (jsonString == null) {
                throw new GsonParsingNullException();
            }

            // Gson fills an array of the given array type, and Arrays.asList wraps it as a
            // fixed-size list, so callers cannot add or remove elements.
            result = Arrays.asList(mGson.fromJson(jsonString, classOfModels));
        } catch (Exception e) {
            throw new JsonParsingException(e.getMessage(), e);
        }

        return result;
    }

    @NonNull
    @Override
    public RpcResult parseResult(@Nullable String jsonString) throws JsonParsingException {
        RpcResult result;
        try {
            if (jsonString == null) {
                throw new GsonParsingNullException();
            }
            // Same path as parseModel, fixed to the RpcResult type.
            result = mGson.fromJson(jsonString, RpcResult.class);
        } catch (Exception e) {
            throw new JsonParsingException(e.getMessage(), e);
        }

        return result;
    }

    @NonNull
    @Override
    public String toJsonString(@Nullable Object jsonInput) throws JsonParsingException {

        String result;
        try {
            if (jsonInput == null) {
                // Null is rejected here instead of being serialized to the text null.
                throw new GsonParsingNullException();
            }
            result = mGson.toJson(jsonInput);
        } catch (Exception e) {
            throw new JsonParsingException(e.getMessage(), e);
        }

        return result;
    }

}
