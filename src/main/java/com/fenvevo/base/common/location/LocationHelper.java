package com.fenvevo.base.common.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import com.fenvevo.base.common.R;

/**
 * The dialogs that ask the user to switch location on.
 */
public class LocationHelper {

    private LocationHelper() {
    }

    /**
     * Whether Google's location services are part of this program; only Android's own location
     * service is used otherwise.
     */
    public static boolean hasGoogleLocationServicesAPI() {
        try {
            Class.forName("com.google.android.gms.location.LocationServices");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * OK opens the system's location settings.
     */
    public static void showLocationDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sumup_geolocation_unavailable_title)
                .setMessage(R.string.sumup_err_no_recent_geo_location_received)
                .setPositiveButton(R.string.sumup_btn_ok,
                        (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.sumup_btn_cancel, null)
                .show();
    }

    /**
     * For a calling app waiting on a result: the user either cancels or retries, and can't just
     * dismiss the dialog.
     */
    public static void showLocationDialogForAffiliate(Activity activity, final Runnable onCancel, final Runnable onRetry) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sumup_geolocation_unavailable_title)
                .setMessage(R.string.sumup_err_no_recent_geo_location_received)
                .setCancelable(false)
                .setPositiveButton(R.string.sumup_button_retry, (dialog, which) -> onRetry.run())
                .setNegativeButton(R.string.sumup_btn_cancel, (dialog, which) -> onCancel.run())
                .show();
    }
}
