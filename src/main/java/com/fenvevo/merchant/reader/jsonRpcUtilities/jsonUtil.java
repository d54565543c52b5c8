/*
 * Static helpers for reading and writing values in a JSONObject by a dot-separated path, for
 * converting between ArrayList and JSONArray, for parsing a string into an object, and for a hex
 * SHA-256 digest. All typed getters go through the private getObject, where the runtime type of
 * the default picks the coercing opt method. All setters go through setValue, which walks existing
 * intermediate objects but never creates them.
 */
package com.fenvevo.merchant.reader.jsonRpcUtilities;

import java.security.MessageDigest;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jsonUtil  {



    /**
     * Escaped because String.split takes a regular expression, and a bare dot would match every
     * character.
     */
    private static final String PATH_DELIMITER = "\\.";
    /** Deep read
     for example:
     getString(jsonObject, "key1.key2.key3");
     means read jsonObject[key1][key2][key3]
     **/
    public static <T> JSONArray arrayList2jsonArray(ArrayList<T> alt) {
        JSONArray res = new JSONArray();
        for (T elem : alt) {
            res.put(elem);
        }
        return res;
    }

    public static JSONArray getArrayObject(JSONObject json, String key) {
        JSONArray r = getArrayObjectOrNull(json, key);
        return (r == null) ? (new JSONArray()) : r;
    }

    /**
     * Walks every segment except the last as nested objects. For {"a":{"b":[1]}}, the key "a.b"
     * returns [1]; a missing or non-object step, or a non-array final value, returns null.
     */
    public static JSONArray getArrayObjectOrNull(JSONObject json, String key) {
        JSONArray res = null;
        if (json != null) {
            String[] k = key.split(PATH_DELIMITER);
            for (int i = 0; i < k.length - 1 && json != null; i++ ) {
                json = json.optJSONObject(k[i]);
            }
            if (k.length > 0 && json != null) {
                res = json.optJSONArray(k[k.length - 1]);
            }
        }
        return res;
    }

    /**
     * The cast can fail: with a null default, getObject returns the raw value, so a stored string
     * "true" throws ClassCastException here.
     */
    public static Boolean getBool(JSONObject json, String key, Boolean def) {
        return (Boolean) getObject(json, key, def);
    }

    public static Double getDouble(JSONObject json, String key, Double def) {
        return (Double) getObject(json, key, def);
    }

    public static Integer getInt(JSONObject json, String key, Integer def) {
        return (Integer) getObject(json, key, def);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return getJSONObject(json, key, null);
    }

    public static Long getLong(JSONObject json, String key, Long def) {
        return (Long) getObject(json, key, def);
    }

    public static Object getObject(JSONObject json, String key){
        return getObject(json,key,null);
    }

    public static JSONObject getObjectFrom(String cont) {
        JSONObject svar = null;
        try {
            svar = new JSONObject(cont);
        } catch (Exception e) {
        }
        return svar;
    }

    public static Object getRawObject(JSONObject json, String key){
        return getObject(json,key,null);
    }

    /**
     * A missing key or an explicit JSON null returns def. Other types are turned into text by
     * optString, so 5 becomes "5".
     */
    public static String getString(JSONObject json, String key, String def){
        Object res = getObject(json, key, def);
        return  (res==null || JSONObject.NULL == res) ? def : res.toString();
    }

    public static <T extends ArrayList> T jsonAnyArray2arrayList(JSONArray ja, T alt) {
        for(int i=0;i<ja.length();i++) {
            alt.add(ja.opt(i));
        }
        return alt;
    }

    /**
     * Same result as jsonAnyArray2arrayList, but each element goes through the bounds-checked
     * getObjectFrom.
     */
    public static <T extends ArrayList> T jsonArray2arrayList(JSONArray ja, T alt) {
        for(int i=0;i<ja.length();i++) {
            alt.add(getObjectFrom(ja,i));
        }
        return alt;
    }

    public static void setArrayObject(JSONObject json, String key, JSONArray value) {
        setValue(json, key, value);
    }

    public static void setBool(JSONObject json, String key, Boolean value) {
        setValue(json, key, value);
    }

    public static void setDouble(JSONObject json, String key, Double value) {
        setValue(json, key, value);
    }

    public static void setInt(JSONObject json, String key, Integer value) {
        setValue(json, key, value);
    }

    public static void setLong(JSONObject json, String key, Long value) {
        setValue(json, key, value);
    }

    public static void setObject(JSONObject json, String key, JSONObject value) {
        setValue(json, key, value);
    }

    public static void setString(JSONObject json, String key, String value) {
        setValue(json, key, value);
    }

    /**
     * If any intermediate segment is missing, nothing is written and no error is raised. The old
     * value is removed before put; a null value therefore leaves the key absent, since org.json's
     * put with null removes the mapping.
     */
    private static void setValue(JSONObject json, String key, Object value) {
        try {
            String[] k = key.split(PATH_DELIMITER);
            if (k.length > 0) {
                for (int i = 0; i < k.length - 1 && json != null; i++ ) {
                    json = json.optJSONObject(k[i]);
                }
                if (json != null) {
                    String ultima = k[k.length - 1];
                    json.remove(ultima);
                    json.put(ultima, value);
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Hashes the UTF-8 bytes and writes each byte as two lowercase hex digits (0xAB becomes "ab"),
     * giving 64 characters. Any exception, including a null base, is caught, and hash is returned
     * as built so far.
     */
    public static String sha256(String base) {
        String hash="";
        try{
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(base.getBytes("UTF-8"));
            byte[] hashd = digest.digest();

            for (byte b : hashd) {
                String s = String.format("%02x", b);
                hash+=s;
            }

        }
        catch(Exception e){}
        return hash;
    }

    public static Boolean getBool(JSONObject json, String key){
        return getBool(json,key,false);
    }

    public static Integer getInt(JSONObject json, String key){
        return getInt(json,key,0);
    }

    /**
     * Unlike the other getters, this walks every segment, the last one included, so "a.b" returns
     * the object at json[a][b], or def if any step is not an object.
     */
    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject def){
        JSONObject res = null;
        if (json != null){
            String[] k = key.split(PATH_DELIMITER);
            for(int i=0;i<k.length && json!=null;i++ ) json = json.optJSONObject(k[i]);
            res = json;
        };
        return (res!=null)?res:def;
    }

    public static Long getLong(JSONObject json, String key){
        return (Long) getObject(json,key,0L);
    }

    /**
     * The default's type selects the coercion: with def 0, {"a":{"n":"7"}} and key "a.n" give 7
     * through optInt, while a non-numeric string gives 0. A key holding JSON null counts as absent
     * and returns def.
     */
    private static Object getObject(JSONObject json, String key, Object def){
        Object res = null;
        if (json != null){
            String[] k = key.split(PATH_DELIMITER);
            for(int i=0;i<k.length-1 && json!=null;i++ ) json = json.optJSONObject(k[i]);
            if (k.length>0 && json != null){
                String ultima = k[k.length-1];
                if (!json.isNull(ultima)) {
                    if (def instanceof String) res = json.optString(ultima);
                    else if (def instanceof Double) res = json.optDouble(ultima);
                    else if (def instanceof Long) res = json.optLong(ultima);
                    else if (def instanceof Integer) res = json.optInt(ultima);
                    else if (def instanceof Boolean) res = json.optBoolean(ultima);
                    else res = json.opt(ultima);
                }
            }
        };
        return (res==null) ? def : res;
    }

    /**
     * An out-of-range or negative index returns null instead of throwing.
     */
    public static Object getObjectFrom(JSONArray ja, int index){
        if (index >=0 && ja.length()> index) {
            return ja.opt(index);
        } else {
            return null;
        }
    }

    /**
     * Which setObject overload runs depends on the argument's static type, but all of them end in
     * setValue.
     */
    public static void setObject(JSONObject json, String key, Object value) {
        setValue(json, key, value);
    }

    public static void setObject(JSONObject json, String key, JSONArray value) {
        setValue(json, key, value);
    }

    public static String getString(JSONObject json, String key){
        return getString(json,key,null);
    }

}
