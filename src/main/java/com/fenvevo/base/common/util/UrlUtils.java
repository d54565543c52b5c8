/*
 * Opens a web address in whichever app handles a view intent, and shows a long toast instead when
 * no app on the device can.
 */
package com.fenvevo.base.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fenvevo.base.common.R;

import javax.inject.Inject;

public class UrlUtils {

    /**
     * Holds no state, so every injected instance behaves the same.
     */
    @Inject
    public UrlUtils() {
    }

    /**
     * Opens the address in a browser, or says that there is none.
     */
    public void openUrl(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.sumup_no_web_browser, Toast.LENGTH_LONG).show();
        }
    }
}
