/*
 * Holds an Activity plus two flags, first login after sign-up and auto login, fixed at
 * construction and read through getters.
 */
package com.fenvevo.merchant.reader.identitylib.event;

import android.app.Activity;

public class FinalizeLoginEvent {

    private Activity mActivity;
    private boolean mFirstLoginAfterSignUp;

    private boolean mIsAutoLogin;

    /**
     * Both flags start false here, so both flag getters report false for events built this way.
     */
    public FinalizeLoginEvent(Activity activity) {
        this.mActivity = activity;
        mFirstLoginAfterSignUp = false;
        mIsAutoLogin = false;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public boolean isAutoLogin() {
        return mIsAutoLogin;
    }

    public boolean isFirstLoginAfterSignUp() {
        return mFirstLoginAfterSignUp;
    }

    /**
     * Sets both flags from the arguments; this is the only way to make either flag getter return
     * true.
     */
    @Deprecated
    public FinalizeLoginEvent(Activity activity, boolean isFirstLoginAfterSignup, boolean isAutoLogin) {
        this.mActivity = activity;
        this.mFirstLoginAfterSignUp = isFirstLoginAfterSignup;
        this.mIsAutoLogin = isAutoLogin;
    }
}
