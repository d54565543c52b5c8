/*
 * Contract for parsing and serialization, implemented by GsonHelper; in that implementation both
 * null input and malformed JSON surface as JsonParsingException.
 */
package com.fenvevo.merchant.reader.network.parser;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvevo.merchant.reader.serverdriven.model.RpcResult;

import java.util.List;

import org.json.JSONObject;

public interface JsonHelper {

    @NonNull
    <T> T parse(@Nullable JSONObject jsonObject, @NonNull Class<T> classOfT)
            throws JsonParsingException;

    @NonNull
    <T> T parseModel(@Nullable String jsonString, @NonNull Class<T> classOfT)
            throws JsonParsingException;

    /**
     * The array class, such as Foo[].class, gives the element type that a List type alone would
     * lose to erasure.
     */
    @NonNull
    <T> List<T> parseModelList(@Nullable String jsonString, @NonNull Class<T[]> classOfT)
            throws JsonParsingException;

    @NonNull
    RpcResult parseResult(@Nullable String jsonString) throws JsonParsingException;

    @NonNull
    String toJsonString(@Nullable Object jsonObject) throws JsonParsingException;
}
