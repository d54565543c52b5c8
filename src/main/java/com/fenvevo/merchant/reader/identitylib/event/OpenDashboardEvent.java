/*
 * Bundles an Activity, a route string, a Location and an int request code, all stored exactly as
 * passed and exposed only through getters.
 */
package com.fenvevo.merchant.reader.identitylib.event;

import android.app.Activity;
import android.location.Location;

public class OpenDashboardEvent {

    private Activity mActivity;
    private String mRoute;
    private Location mLocation;
    private int mRequestCode;

    /**
     * No argument is checked, so a null route or location passes straight through to whoever reads
     * the getters.
     */
    public OpenDashboardEvent(Activity activity, String route, Location location, int requestCode) {
        this.mActivity = activity;
        this.mRoute = route;
        this.mLocation = location;
        mRequestCode = requestCode;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Location getLocation() {
        return mLocation;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public String getRoute() {
        return mRoute;
    }
}
