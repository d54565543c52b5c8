/*
 * Pairs an Activity with the rpcEvent passed alongside it, both fixed at construction.
 */
package com.fenvevo.merchant.reader.identitylib.event;

import android.app.Activity;

import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

public class ShowLoginErrorMessageEvent {
    private Activity mActivity;
    private rpcEvent mEvent;

    public ShowLoginErrorMessageEvent(Activity mActivity, rpcEvent mEvent) {
        // The parameters share the fields' names, so this. is what makes these assignments reach
        // the fields instead of the parameters.
        this.mActivity = mActivity;
        this.mEvent = mEvent;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public rpcEvent getEvent() {
        return mEvent;
    }
}
