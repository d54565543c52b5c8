/*
 * Describes an action the app takes for a server-driven element: an Action kind, an optional
 * screen ref and params, and, for API calls, the target Api, Method and endpoint. Static factories
 * build the API-call variants. They cover a shared TXGW checkout directive with a fixed endpoint,
 * Triangle checkout and checkout-status directives without an endpoint, and generic
 * createForApiCall overloads.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

public class Directive implements Serializable {

    /**
     * Built once during class initialization and shared by every user. Its setters are public, so
     * any change to it is visible through this constant everywhere.
     */
    public static final Directive SEND_TXGW_CHECKOUT = createTxGwCheckoutDirective();

    private Action mAction;
    private String mScreenRef;
    private Map<String, Object> mParams;
    private Method mMethod;
    private String mEndpoint;
    private Api mApi;

    /**
     * Delegates with a null endpoint. For example, createForApiCall(Api.TXGW,
     * Method.GET_TRANSACTION_STATUS) yields action API_CALL with that api and method and a null
     * endpoint.
     */
    public static Directive createForApiCall(final Api api, final Method method) {
        return createForApiCall(api, method, null);
    }

    private static Directive createTxGwCheckoutDirective() {
        final Directive directive = new Directive();
        directive.setAction(Action.API_CALL);
        directive.setApi(Api.TXGW);
        directive.setMethod(Method.CHECKOUT);
        directive.setEndpoint("/api/checkout/v0");
        return directive;
    }

    /**
     * Unlike the TXGW constant, the two Triangle factories return a new instance on each call and
     * set no endpoint.
     */
    public static Directive createVirtualTerminalDirective() {
        final Directive directive = new Directive();
        directive.setAction(Action.API_CALL);
        directive.setApi(Api.TRIANGLE);
        directive.setMethod(Method.CHECKOUT);
        return directive;
    }

    public static Directive createVirtualTerminalStatusDirective() {
        final Directive directive = new Directive();
        directive.setAction(Action.API_CALL);
        directive.setApi(Api.TRIANGLE);
        directive.setMethod(Method.GET_CHECKOUT_STATUS);
        return directive;
    }

    /**
     * Has a getter but no setter in this class.
     */
    private Map<String, Object> mPassThroughParams;

    public Action getAction() {
        return mAction;
    }

    public Api getApi() {
        return mApi;
    }

    public String getEndpoint() {
        return mEndpoint;
    }

    public Method getMethod() {
        return mMethod;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    /**
     * Copies params into a Bundle key by key. It returns null when params are null and an empty
     * Bundle for an empty map. Each value is cast to Serializable, so a value of any other type
     * throws ClassCastException.
     */
    public Bundle getParamsAsBundle() {
        if (mParams == null) {
            return null;
        }
        final Bundle paramsBundle = new Bundle();
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            paramsBundle.putSerializable(entry.getKey(), (Serializable) entry.getValue());
        }
        return paramsBundle;
    }

    public Map<String, Object> getPassThroughParams() {
        return mPassThroughParams;
    }

    public String getScreenRef() {
        return mScreenRef;
    }

    public void setAction(final Action action) {
        mAction = action;
    }

    public void setApi(final Api api) {
        mApi = api;
    }

    public void setEndpoint(final String endpoint) {
        mEndpoint = endpoint;
    }

    public void setMethod(final Method method) {
        mMethod = method;
    }

    public void setParams(final Map<String, Object> params) {
        mParams = params;
    }

    public void setScreenRef(final String screenRef) {
        mScreenRef = screenRef;
    }

    /**
     * Prints only the action and screen ref; api, method, endpoint and params are not shown.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Directive{");
        sb.append("action='").append(mAction).append('\'');
        sb.append(", screenRef='").append(mScreenRef).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public enum Action {
        API_CALL,
        OPEN_SCREEN,
        OPEN_STATIC_SCREEN,
        OPEN_TAP_ON_PHONE,
        VIRTUAL_TERMINAL,
        DISMISS,
        EMV_USER_INPUT,
    }

    public enum Api {
        TRIANGLE,
        TXGW,
        TXGW_PINPLUS_READER,
        TXGW_READER_FW,
    }

    public enum Method {
        MERCHANT_TUTORIAL_UPDATE,
        GET_TRANSACTION_STATUS,
        CHECKOUT,
        GET_CHECKOUT_STATUS,
        CANCEL_CHECKOUT,
        REQUEST_RECEIPT,
        SELECT_APP
    }

    public static Directive createForApiCall(final Api api, final Method method,
                                             final String endpoint) {
        final Directive directive = new Directive();
        directive.setAction(Action.API_CALL);
        directive.setEndpoint(endpoint);
        directive.setMethod(method);
        directive.setApi(api);
        return directive;
    }
}
