/*
 * Login that sends the given token as "accesstoken" after the shared login keys.
 */
package com.fenvevo.merchant.reader.identitylib.network.rpcActions;

public class rpcActionLoginWithAccessToken extends rpcActionLogin {

    public rpcActionLoginWithAccessToken(String mAccessToken) {
        super();
        addKV("accesstoken", mAccessToken);
    }
}
