/*
 * Login that sends "username", "password" and the caller's "hashed" flag after the shared login
 * keys.
 */
package com.fenvevo.merchant.reader.identitylib.network.rpcActions;

public class rpcActionLoginWithPassword extends rpcActionLogin {

    public rpcActionLoginWithPassword(String login, String password, boolean hashed) {
        super();
        addKV("username", login);
        addKV("password", password);
        addKV("hashed", hashed);
    }
}
