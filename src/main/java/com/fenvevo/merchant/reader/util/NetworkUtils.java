package com.fenvevo.merchant.reader.util;

import com.fenvevo.merchant.reader.helpers.EndpointResolver;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkUtils {

    private final EndpointResolver mEndpointResolver;
    private final OkHttpClient mHttpClient;

    @Inject
    public NetworkUtils(EndpointResolver endpointResolver, OkHttpClient httpClient) {
        mEndpointResolver = endpointResolver;
        mHttpClient = httpClient;
    }

    /**
     * Points the action at the server and path of the given API. A null path (TRIANGLE without an
     * account) keeps the action's own target.
     */
    public void setUrlsForRpcAction(rpcAction action, Directive.Api api, String account) {
        action.setBaseUrl(mEndpointResolver.getBaseUrlForApi(api, account));
        action.setTargetApi(mEndpointResolver.getTargetApiForApi(api, account));
    }

    /**
     * Blocks until the response headers arrive; the caller reads and closes the body.
     */
    public Response downloadFile(String url) throws IOException {
        Response response = mHttpClient.newCall(new Request.Builder().url(url).get().build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response;
    }
}
