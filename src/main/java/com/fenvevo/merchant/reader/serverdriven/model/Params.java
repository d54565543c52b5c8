/*
 * Stores string-keyed parameter values in a HashMap. Known keys are written under the lower-case
 * name of a Key constant. Field refs from a map are turned into Key names where they match one,
 * and kept lower-cased where they don't. Reads by Key or PassThroughKey lower-case the name the
 * same way, so writes and reads meet on one key form.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import com.fenvevo.android.logging.Log;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Map of parameters stored under lower-case key names.
 */
@SuppressWarnings("WeakerAccess")
public class Params implements Serializable {

    public enum Key {
        SWITCH_REF,
        SWITCH_VALUE,
        CUSTOMER_MOBILE_PHONE,
        CUSTOMER_EMAIL_ADDRESS,
        PAYMENT_TYPE,
        SIGNATURE,
        TRANSACTION_CODE,
        SALE_ID
    }

    public enum PassThroughKey {
        INSTALLMENTS
    }

    private Map<String, Object> mParams;

    /**
     * Key.valueOf is case-sensitive, so only exact upper-case constant names match. Any other
     * string logs an error and returns null. A null value makes valueOf throw
     * NullPointerException, which this catch does not handle.
     */
    private Key findMatchingKeyValue(String value) {
        try {
            return Key.valueOf(value);
        } catch (IllegalArgumentException e) {
            Log.e("Unknown key from field mapping: " + value);
        }

        return null;
    }

    public Params() {
        mParams = new HashMap<>();
    }

    public Params(Key key, Object value) {
        this();
        put(key, value);
    }

    public Object get(Key field) {
        return mParams.get(field.name().toLowerCase(Locale.US));
    }

    @SuppressWarnings("unused")
    public Object get(PassThroughKey field) {
        return mParams.get(field.name().toLowerCase(Locale.US));
    }

    /**
     * Looks up the string exactly as given. Callers must pass the lower-case form to find values
     * stored through put.
     */
    public Object get(String field) {
        return mParams.get(field);
    }

    public Collection<String> getKeys() {
        return mParams.keySet();
    }

    public boolean hasKey(Key key) {
        return mParams.containsKey(key.name().toLowerCase(Locale.US));
    }

    public boolean isEmpty() {
        return mParams.isEmpty();
    }

    /**
     * Passes the key unchanged, so sale_id is not known while SALE_ID is. Every unknown key also
     * writes an error log.
     */
    public boolean isKnownKeyParam(String key) {
        Key value = findMatchingKeyValue(key);

        return value != null;
    }

    /**
     * put under the name that Kotlin's params[key] = value calls.
     */
    public void set(Key field, Object value) {
        put(field, value);
    }

    public void put(Key field, Object value) {
        mParams.put(field.name().toLowerCase(Locale.US), value);
    }

    public void put(Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            putPropertyByFieldRef(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Either branch stores the value under a lower-case key. For example, Sale_Id upper-cases to
     * SALE_ID, matches a Key and is stored as sale_id. A ref with no matching Key, such as
     * installments, logs an error and is stored as installments. A later value under the same key
     * replaces the earlier one.
     */
    public void putPropertyByFieldRef(String fieldRef, Object value) {
        Key key = findMatchingKeyValue(fieldRef.toUpperCase(Locale.US));
        if (key != null) {
            put(key, value);
        } else {
            mParams.put(fieldRef.toLowerCase(Locale.US), value);
        }
    }

    @Override
    public String toString() {
        // Each entry prints as {key:value}, followed by a trailing comma. An empty map prints an
        // empty string.
        final StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            sb.append("{").append(entry.getKey()).append(":").append(entry.getValue()).append("},");
        }
        return sb.toString();
    }
}
