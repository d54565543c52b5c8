/*
 * Bundles the privacy rules Uri with the Activity to open it from. Both are stored exactly as
 * passed, with no null checks.
 */
package com.fenvevo.merchant.reader.events;

import android.app.Activity;
import android.net.Uri;

public class OpenPrivacyRulesEvent {

    private Uri mUri;
    private Activity mActivity;

    public OpenPrivacyRulesEvent(Uri uri, Activity activity) {
        mUri = uri;
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Uri getUri() {
        return mUri;
    }
}
