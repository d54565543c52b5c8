package com.fenvevo.merchant.reader.network.parser;

/**
 * @deprecated Use proper Construction Injection, from <code>HiltBaseSerializationModule</code> and customize with <code>newBuilder</code> if needed
 */
@kotlin.Deprecated(message = "Use proper Construction Injection, from `HiltBaseSerializationModule` and customize with `newBuilder` if needed")
public class JsonHelperFactory {

    /**
     * Created once when the class loads. Every getParser call returns this same instance.
     */
    private static final JsonHelper JSON_HELPER = new GsonHelper();

    public static JsonHelper getParser() {
        return JSON_HELPER;
    }
}
