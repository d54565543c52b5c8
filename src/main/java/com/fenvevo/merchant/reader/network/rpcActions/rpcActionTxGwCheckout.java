/*
 * Abstract base for requests that send a checkout object with the app and id from
 * CheckoutResponseData; subclasses choose the target API and command and supply getEventClass.
 */
package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.models.CheckoutResponseData;

import org.json.JSONObject;

public abstract class rpcActionTxGwCheckout extends rpcAction {

    /**
     * The arguments come target API first and command second, the reverse order of the rpcAction
     * constructor.
     */
    public rpcActionTxGwCheckout(String targetApi, String command, CheckoutResponseData checkoutResponseData) {
        super(command, targetApi);

        addCheckoutResponseData(checkoutResponseData);
    }

    private void addCheckoutResponseData(CheckoutResponseData checkoutResponseData) {
        JSONObject checkoutJSONObject = new JSONObject();

        addKV(checkoutJSONObject, "app", checkoutResponseData.getApp());
        addKV(checkoutJSONObject, "id", checkoutResponseData.getId());

        addKV("checkout", checkoutJSONObject);
    }
}
