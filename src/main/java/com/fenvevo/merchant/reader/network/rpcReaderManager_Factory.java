/*
 * Implements the dagger Factory for rpcReaderManager, keeping one Provider for each constructor
 * dependency. get() resolves four of them and passes the TokenProvider Provider itself, so the
 * manager can ask for a token provider on each request. create builds the factory and newInstance
 * calls the constructor directly.
 */
package com.fenvevo.merchant.reader.network;

import com.fenvevo.identity.auth.api.token.provider.TokenProvider;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class rpcReaderManager_Factory implements Factory<rpcReaderManager> {

    private final Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider;

    private final Provider<IdentityModel> identityModelProvider;

    private final Provider<TokenProvider> tokenProvider;

    private final Provider<JsonRpcReaderClient> jsonRpcClientProvider;

    private final Provider<LoginIntentProvider> loginIntentProvider;


    public rpcReaderManager_Factory(Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider, Provider<IdentityModel> identityModelProvider, Provider<TokenProvider> tokenProvider, Provider<JsonRpcReaderClient> jsonRpcClientProvider, Provider<LoginIntentProvider> loginIntentProvider) {
        this.identityAuthLoginToggleProvider = identityAuthLoginToggleProvider;
        this.identityModelProvider = identityModelProvider;
        this.tokenProvider = tokenProvider;
        this.jsonRpcClientProvider = jsonRpcClientProvider;
        this.loginIntentProvider = loginIntentProvider;
    }

    public static rpcReaderManager_Factory create(Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider, Provider<IdentityModel> identityModelProvider, Provider<TokenProvider> tokenProvider, Provider<JsonRpcReaderClient> jsonRpcClientProvider, Provider<LoginIntentProvider> loginIntentProvider) {
        return new rpcReaderManager_Factory(identityAuthLoginToggleProvider, identityModelProvider, tokenProvider, jsonRpcClientProvider, loginIntentProvider);
    }

    public static rpcReaderManager newInstance(IdentityAuthLoginToggle identityAuthLoginToggle, IdentityModel identityModel, Provider<TokenProvider> tokenProvider, JsonRpcReaderClient jsonRpcClient, LoginIntentProvider loginIntentProvider) {
        return new rpcReaderManager(identityAuthLoginToggle, identityModel, tokenProvider, jsonRpcClient, loginIntentProvider);
    }

    @Override
    public rpcReaderManager get() {
        // Each call builds a new manager that starts its own RpcThread, and it must run on the
        // main thread or the constructor throws IllegalThreadStateException.
        return newInstance(identityAuthLoginToggleProvider.get(), identityModelProvider.get(), tokenProvider, jsonRpcClientProvider.get(), loginIntentProvider.get());
    }
}
