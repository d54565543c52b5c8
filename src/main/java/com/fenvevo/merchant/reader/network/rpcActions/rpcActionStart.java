/*
 * Builds the start request through rpcActionReaderResponses, using data from the shared OrderModel
 * instance. The first constructor sends a full order snapshot: price items, affiliate data, time
 * and transaction id, pass-through params, the reader response with its connection mode, device
 * and app info, amounts and custom items. The second sends only the reader response and a checkout
 * object with app and id. The private helpers match those in rpcActionCheckout key for key.
 */
package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.base.common.util.TimeUtils;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.network.rpcActions.emv.rpcActionReaderResponses;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.merchant.reader.util.BackendMoneyFormatUtils;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.Collections;

import org.json.JSONObject;

public class rpcActionStart extends rpcActionReaderResponses {

    private final OrderModel mOrder;

    public rpcActionStart(ReaderResponse readerResponseObject, CardReaderDeviceInfo connectionMode) {
        super("start");
        // Fetched before the helpers run, because they read it.
        mOrder = OrderModel.Instance();
        addPriceItems();
        addAffiliateInfo();
        addTimeInfo();
        addPassThroughParams();
        // The single reader response is wrapped in a one-element list for the list-taking
        // addReaderBytes.
        addReaderBytes(Collections.singletonList(readerResponseObject), connectionMode);
        addDeviceInfo();
        addAppInfo();
        addAmounts();
        addCustomItems();
    }

    public rpcActionStart(CheckoutResponseData checkoutResponseData, ReaderResponse readerResponseObject) {
        super("start");
        mOrder = OrderModel.Instance();

        // This path sends no connection mode and no amounts; the checkout object carries the app
        // and id from CheckoutResponseData.
        addReaderBytes(Collections.singletonList(readerResponseObject));
        addCheckoutInfo(checkoutResponseData);
    }

    private void addAffiliateInfo() {
        if (mAffiliateModel.APIInformation().isApiInformationPopulated()) {
            addAffiliateInfo(true);
        }
    }

    private void addAmounts() {
        final OrderModel.Totals totals = mOrder.getTotals();

        addKV("amount", BackendMoneyFormatUtils.getStandardNF().format(totals.totalAmount()));

        // VAT is omitted for terminal-mode orders, while tip and currency are always sent.
        if (!mOrder.isOrderFromTerminalMode()) {
            addKV("vat_amount", BackendMoneyFormatUtils.getStandardNF().format(totals.taxAmount()));
        }
        addKV("tip_amount", BackendMoneyFormatUtils.getStandardNF().format(totals.tipAmount()));
        addKV("currency", mOrder.getCurrency());
    }

    private void addCheckoutInfo(CheckoutResponseData checkoutResponseData) {
        final JSONObject checkoutJsonObj = new JSONObject();
        jsonUtil.setString(checkoutJsonObj, "app", checkoutResponseData.getApp());
        jsonUtil.setString(checkoutJsonObj, "id", checkoutResponseData.getId());
        addKV("checkout", checkoutJsonObj);
    }

    private void addCustomItems() {
        Object jsonCustomItems = mOrder.getJsonCustomItems();
        if (jsonCustomItems != null) {
            addKV("custom_items", jsonCustomItems);
        }
    }

    private void addCustomParams(Params checkoutParams) {
        if (checkoutParams == null) {
            return;
        }

        for (String key : checkoutParams.getKeys()) {
            // Only keys that the Params object does not report as known are copied to the top
            // level.
            if (!checkoutParams.isKnownKeyParam(key)) {
                addKV(key, checkoutParams.get(key));
            }
        }
    }

    private void addPassThroughParams() {
        addCustomParams(mOrder.getPassThroughParams());
    }

    private void addPriceItems() {
        Object jsonPriceIds = mOrder.getJsonPriceIds();
        if (jsonPriceIds != null) {
            addKV("price_items", jsonPriceIds);
        }
    }

    private void addTimeInfo() {
        addKV("tz", TimeUtils.getGMT());
        addKV("client_transaction_id", mOrder.getClientUniqueTransactionId());
        addKV("client_start_time", TimeUtils.getCurrentDateAndTime());
    }
}
