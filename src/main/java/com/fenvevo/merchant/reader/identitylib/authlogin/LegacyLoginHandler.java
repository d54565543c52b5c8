package com.fenvevo.merchant.reader.identitylib.authlogin;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin;
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

/**
 * Hands the answer of the access token login that follows an auth login to the login screen's
 * callback: the login result, or whether the failure was a network one, and the error to show.
 */
public class LegacyLoginHandler extends RpcEventProgressHelper.ResponseProgressHandler<rpcEventLogin> {

    private final LoginActivity.LegacyLoginCallback mCallback;

    public LegacyLoginHandler(LoginActivity.LegacyLoginCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onSuccess(rpcEventLogin event) {
        mCallback.onSuccess(event.getResultObject());
    }

    @Override
    public void onError(rpcEvent event) {
        mCallback.onError(event.isIOError());
    }

    @Override
    public void showErrorMessage(rpcEvent event) {
        mCallback.showErrorMessage(event.getErrorCode(), null, event.getPrintableErrorMessage(), event.isIOError());
    }
}
