// Stand-in for Firebase Remote Config, a configuration service that no registry serves. There is no service
// behind it: a fetch always succeeds and brings no values, so each key reads as the service's static
// default (false, "", 0), as it would for a key the service doesn't hold.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public interface FetchListener {
        void onFetched(boolean success);
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void fetchAndActivate(long cacheExpirationSeconds, FetchListener listener) {
        listener.onFetched(true);
    }

    public void reset() {
    }

    public String getString(String key) {
        return "";
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public long getLong(String key) {
        return 0L;
    }

    public double getDouble(String key) {
        return 0.0;
    }
}
