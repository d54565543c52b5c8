/*
 * Wraps one rpcEventLogin passed at construction and returns that same reference, unchanged, from
 * its getter.
 */
package com.fenvevo.merchant.reader.identitylib.event;

import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin;

@Deprecated
public class LoginSuccessEvent {
    private rpcEventLogin mRpcEventLogin;

    public LoginSuccessEvent(rpcEventLogin rpcEventLogin) {
        mRpcEventLogin = rpcEventLogin;
    }

    public rpcEventLogin getRpcEventLogin() {
        return mRpcEventLogin;
    }
}
