// Stand-in for Firebase Analytics, an analytics service that no registry serves: what would be sent to the
// service goes to logcat under the tag "FirebaseAnalytics", and nothing is sent while collection is off.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;
    private boolean mCollectionEnabled = true;
    private Bundle mDefaultParameters = new Bundle();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) sInstance = new FirebaseAnalytics();
        return sInstance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }

    public void setDefaultEventParameters(Bundle parameters) {
        mDefaultParameters = parameters == null ? new Bundle() : new Bundle(parameters);
    }

    public void setUserId(String id) {
        send("user id " + id);
    }

    public void setUserProperty(String name, String value) {
        send("user property " + name + "=" + value);
    }

    public void logEvent(String name, Bundle params) {
        Bundle all = new Bundle(mDefaultParameters);
        if (params != null) all.putAll(params);
        send("event " + name + " " + all);
    }

    private void send(String what) {
        if (mCollectionEnabled) android.util.Log.i("FirebaseAnalytics", what);
    }
}
