/*
 * For Bluetooth and location permissions, decides whether to check them, request them from the
 * system, or send the user to the app's settings page. The decision rests on flags kept in a
 * private SharedPreferences file. setBluetoothPermissionDenied and setCanAskPermission write these
 * flags after a denial, and the request methods read them. Callers must therefore record denials
 * from their permission-result handling for the settings fallback to take effect. The Bluetooth
 * permission set depends on the Android version, while the location set is always coarse plus
 * fine.
 */
package com.fenvevo.base.common.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenvevo.base.common.R;

import javax.inject.Inject;

/**
 * Runtime permissions for Bluetooth readers and location. Once the system no longer asks the user
 * (a denial with "don't ask again"), a request opens the app's settings page instead, for the
 * given activity result code.
 */
public class PermissionUtils {
    /**
     * A private preferences file, so the recorded denials survive process restarts.
     */
    private static final String PREFERENCES = "sumup_permissions";
    private static final String KEY_BLUETOOTH_DENIED = "bluetooth_denied";
    /**
     * Joined with the permission name, e.g. "can_ask_android.permission.ACCESS_COARSE_LOCATION".
     */
    private static final String KEY_CAN_ASK = "can_ask_";

    private final SharedPreferences mPreferences;

    @Inject
    public PermissionUtils(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String[] bluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 (API 31), the scan and connect permissions take location's place for
            // Bluetooth, and both must be granted.
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        // Before Android 12 a Bluetooth LE scan needs the precise location.
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    private static String[] locationPermissions() {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasBluetoothPermissions(Context context) {
        // All must be granted; on Android 12 with only BLUETOOTH_SCAN granted, the result is
        // false.
        for (String permission : bluetoothPermissions()) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public boolean hasLocationPermissions(Context context) {
        // Either one suffices, unlike Bluetooth, so an approval of coarse location alone counts.
        return isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void setBluetoothPermissionDenied() {
        // Only ever set to true in this class; bluetoothAskedInVain also requires the rationale
        // check before it sends the user to settings.
        mPreferences.edit().putBoolean(KEY_BLUETOOTH_DENIED, true).apply();
    }

    /**
     * Call after a denial: records whether the system would still ask the user for the permission.
     */
    public void setCanAskPermission(Activity activity, String permission) {
        // shouldShowRequestPermissionRationale is false after a "don't ask again" denial, so the
        // stored value records whether another system request could still reach the user.
        mPreferences.edit()
                .putBoolean(KEY_CAN_ASK + permission, activity.shouldShowRequestPermissionRationale(permission))
                .apply();
    }

    public void requestBluetoothPermissions(Activity activity, int requestCode, int settingsRequestCode) {
        if (bluetoothAskedInVain(activity)) {
            // The settings page reports back through onActivityResult with settingsRequestCode,
            // not through onRequestPermissionsResult.
            activity.startActivityForResult(appSettings(activity), settingsRequestCode);
        } else {
            activity.requestPermissions(bluetoothPermissions(), requestCode);
        }
    }

    public void requestBluetoothPermissions(Fragment fragment, int requestCode) {
        // Both paths share one request code, so the handler must tell them apart by which callback
        // fires.
        requestBluetoothPermissions(fragment, requestCode, requestCode);
    }

    /**
     * The answer comes to the fragment's own onRequestPermissionsResult or onActivityResult.
     */
    @SuppressWarnings("deprecation")
    public void requestBluetoothPermissions(Fragment fragment, int requestCode, int settingsRequestCode) {
        // The fragment must be attached; requireActivity and requireContext throw
        // IllegalStateException otherwise.
        if (bluetoothAskedInVain(fragment.requireActivity())) {
            fragment.startActivityForResult(appSettings(fragment.requireContext()), settingsRequestCode);
        } else {
            fragment.requestPermissions(bluetoothPermissions(), requestCode);
        }
    }

    public void requestLocationPermissions(Activity activity, int requestCode, int settingsRequestCode) {
        requestLocationPermissions(activity, requestCode, settingsRequestCode, true);
    }

    /**
     * @param settingsRequestCode -1 to ask the system even when it won't ask the user any more
     * @param showExplanationDialog whether to say first why the permission is needed
     */
    public void requestLocationPermissions(final Activity activity, final int requestCode, int settingsRequestCode,
                                           boolean showExplanationDialog) {
        // Only the coarse permission's flag is consulted. It defaults to true when nothing was
        // recorded, so the first request always goes to the dialog or the system.
        boolean canAsk = mPreferences.getBoolean(KEY_CAN_ASK + Manifest.permission.ACCESS_COARSE_LOCATION, true);
        // Example: with false recorded for coarse location, settingsRequestCode 5 opens settings,
        // while -1 falls through to the dialog or the direct request.
        if (!canAsk && settingsRequestCode != -1) {
            activity.startActivityForResult(appSettings(activity), settingsRequestCode);
        } else if (showExplanationDialog) {
            // The dialog can't be dismissed and has only a continue button, so from it the user
            // always reaches the system request.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.sumup_location_permission_request_title)
                    .setMessage(R.string.sumup_location_permission_request_text)
                    .setCancelable(false)
                    .setPositiveButton(R.string.sumup_permission_explanation_continue,
                            (dialog, which) -> activity.requestPermissions(locationPermissions(), requestCode))
                    .show();
        } else {
            activity.requestPermissions(locationPermissions(), requestCode);
        }
    }

    private boolean bluetoothAskedInVain(Activity activity) {
        // Both must hold: a recorded denial, and no rationale for the first permission of the
        // current set (BLUETOOTH_SCAN on Android 12+, fine location before).
        return mPreferences.getBoolean(KEY_BLUETOOTH_DENIED, false)
                && !activity.shouldShowRequestPermissionRationale(bluetoothPermissions()[0]);
    }

    private static Intent appSettings(Context context) {
        // Targets this package's own details page in system settings, where the user can grant
        // permissions by hand.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }
}
