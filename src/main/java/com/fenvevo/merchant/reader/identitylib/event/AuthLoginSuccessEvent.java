/*
 * Wraps one JSONObject passed in at construction and hands back that same reference from its
 * getter.
 */
package com.fenvevo.merchant.reader.identitylib.event;

import org.json.JSONObject;

public class AuthLoginSuccessEvent {
    private JSONObject mJSONObject;

    public AuthLoginSuccessEvent(JSONObject JSONObject) {
        mJSONObject = JSONObject;
    }

    public JSONObject getJSONObject() {
        return mJSONObject;
    }
}
