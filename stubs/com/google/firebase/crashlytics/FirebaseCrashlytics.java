// Stand-in for Firebase Crashlytics, a crash-reporting service that no registry serves: the messages that
// would go to the service go to logcat under the tag "Crashlytics".
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        android.util.Log.i("Crashlytics", message);
    }
}
