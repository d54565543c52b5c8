package com.fenvevo.merchant.reader.identitylib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.fenvevo.android.logging.Log;

import java.util.UUID;

import javax.inject.Inject;

public class Utils {

    /**
     * Holds one device UUID per process in a static field, shared by every instance.
     */
    public static class DeviceUuidFactory {
        public static final String PREFERENCES_FILE = "device_id.xml";
        public static final String PREFERENCES_DEVICE_ID = "device_id";

        public static UUID sUuid;

        @Inject
        public DeviceUuidFactory(Context context) {
            // Class-level lock so concurrent first constructions compute and store only one UUID.
            // After that, the context passed to later constructions is ignored.
            synchronized (DeviceUuidFactory.class) {
                if (sUuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(
                            PREFERENCES_FILE, Context.MODE_PRIVATE);
                    // A stored value makes the UUID stable across launches. A malformed stored
                    // string makes UUID.fromString throw from the constructor.
                    final String id = prefs.getString(PREFERENCES_DEVICE_ID, null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        sUuid = UUID.fromString(id);
                    } else {

                        // Use the Android ID unless it's missing or the known broken value,
                        // otherwise fall back on a random UUID; either is stored to a prefs file
                        this.sUuid = UUID.randomUUID();
                        // Starts from a random UUID so a failure below still leaves a value to
                        // persist.
                        final String androidId = Settings.Secure.getString(
                                context.getContentResolver(),
                                android.provider.Settings.Secure.ANDROID_ID);
                        try {
                            if (androidId != null && !androidId.equals("9774d56d682e549c")) {
                                // Name-based UUID, so the same Android ID always maps to the same
                                // UUID.
                                this.sUuid = UUID.nameUUIDFromBytes(
                                        androidId.getBytes("utf8"));
                            }
                        } catch (Exception e) {
                            // The random UUID chosen above is kept and persisted.
                            Log.e("DeviceUuidFactory - exception, will fake device uuid");
                        }

                        // Write the value out to the prefs file
                        prefs.edit().putString(PREFERENCES_DEVICE_ID, sUuid.toString()).commit();
                    }
                }
            }
        }

        /**
         * Returns the UUID for the current android device. It is derived from ANDROID_ID if
         * appropriate, otherwise it is a random UUID; either way it is persisted to
         * SharedPreferences.
         */
        public UUID getDeviceUuid() {
            return sUuid;
        }
    }
}
