package com.fenvevo.base.common.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

import com.fenvevo.android.logging.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The device's position, from Android's location service. Scanning keeps the newest fix; without
 * location permission nothing is scanned and only a last known fix, if any, is given.
 */
@Singleton
public class LocationManager {
    /**
     * A fix older than this is not recent.
     */
    private static final long RECENT_LOCATION_MAX_AGE_MS = 10 * 60 * 1000;

    public interface LocationStatusListener {
        /**
         * @param isLocationEnabled whether a location provider is switched on
         * @param shouldDisplayLocationDialog whether the caller should ask the user to switch one on
         */
        void onStatus(boolean isLocationEnabled, boolean shouldDisplayLocationDialog);
    }

    private final android.location.LocationManager mSystemLocationManager;
    private Location mLatestLocation;
    private final LocationListener mListener = location -> mLatestLocation = location;

    @Inject
    public LocationManager(Context context) {
        mSystemLocationManager = (android.location.LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Answers at once. The dialog is asked for only when location is off and there is an activity
     * to show it on.
     */
    public void areLocationServicesEnabled(LocationStatusListener listener, Activity activity) {
        boolean enabled = mSystemLocationManager.isLocationEnabled();
        listener.onStatus(enabled, !enabled && activity != null);
    }

    public void startLocationScanning(boolean highAccuracy) {
        List<String> providers = new ArrayList<>();
        if (highAccuracy) {
            providers.add(android.location.LocationManager.GPS_PROVIDER);
        }
        providers.add(android.location.LocationManager.NETWORK_PROVIDER);
        for (String provider : providers) {
            try {
                if (mSystemLocationManager.isProviderEnabled(provider)) {
                    mSystemLocationManager.requestLocationUpdates(provider, 0, 0, mListener, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                Log.w("No location permission: " + e.getMessage());
            }
        }
    }

    public void endLocationScanning() {
        mSystemLocationManager.removeUpdates(mListener);
    }

    /**
     * The newest fix from scanning, else the newest that a provider remembers; null if none.
     */
    public Location getLatestLocation() {
        if (mLatestLocation == null) {
            for (String provider : mSystemLocationManager.getProviders(true)) {
                try {
                    Location known = mSystemLocationManager.getLastKnownLocation(provider);
                    if (known != null && (mLatestLocation == null || known.getTime() > mLatestLocation.getTime())) {
                        mLatestLocation = known;
                    }
                } catch (SecurityException e) {
                    Log.w("No location permission: " + e.getMessage());
                }
            }
        }
        return mLatestLocation;
    }

    public boolean hasRecentLocation() {
        Location location = getLatestLocation();
        return location != null && System.currentTimeMillis() - location.getTime() < RECENT_LOCATION_MAX_AGE_MS;
    }
}
