/*
 * Holds one Activity, set once in the constructor and only read back afterwards through its
 * getter.
 */
package com.fenvevo.merchant.reader.identitylib.event;

import android.app.Activity;

public class AffiliateLoginFinalizedEvent {
    private Activity mActivity;

    public AffiliateLoginFinalizedEvent(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
