/*
 * Wraps a single Activity given at construction; no setter exists, so it stays fixed afterwards.
 */
package com.fenvevo.merchant.reader.identitylib.event;

import android.app.Activity;

public class AuthLoginRecoverableErrorEvent {
    private Activity mActivity;

    public AuthLoginRecoverableErrorEvent(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
