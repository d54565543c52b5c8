/*
 * Builds the checkout request for the payment API from an OrderModel and optional Params. The
 * constructor adds price and custom items, amounts, time and transaction id, extra params, payment
 * type, signature, affiliate data, the customer phone and the order's pass-through params. It then
 * adds a reader object when the payment type needs one. The second constructor delegates to the
 * first and then writes reader details from the connected card reader.
 */
package com.fenvevo.merchant.reader.network.rpcActions;

import android.text.TextUtils;

import com.fenvevo.base.common.util.TimeUtils;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventCheckout;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.merchant.reader.util.BackendMoneyFormatUtils;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

/**
 * Composes the checkout command for jsonRpc
 */
public class rpcActionCheckout extends rpcAction {

    private static final String COMMAND = "checkout";
    /**
     * Must be set before the add calls, because they all read it.
     */
    private final OrderModel mOrder;

    public rpcActionCheckout(Params checkoutParams, OrderModel order, String customerMobileNumber) {
        super(COMMAND, "payment");
        mOrder = order;

        addPriceItems();
        addCustomItems();
        addAmounts();
        addTimeInfo();
        addCustomParams(checkoutParams);
        addPaymentType();
        addSignature();
        addAffiliateInfo();
        addCustomerMobileNumber(customerMobileNumber);
        addPassThroughParams();

        if (requiresReaderInfo()) {
            // No reader is known at this point, so this writes an empty reader object.
            addKV("reader", createReaderInfo(null));
        }

    }

    public rpcActionCheckout(CardReaderDeviceInfo mConnectedCardReaderDeviceInfo, Params checkoutParams, OrderModel order) {
        // Passes no phone number to the first constructor, so customer_mobile_phone is never sent
        // on this path.
        this(checkoutParams, order, null);

        if (requiresReaderInfo()) {
            // Writes reader a second time, now from the connected device; requiresReaderInfo gives
            // the same answer both times since it reads only the order.
            addKV("reader", createReaderInfo(mConnectedCardReaderDeviceInfo));
        }
    }

    private void addAffiliateInfo() {
        if (mAffiliateModel.APIInformation().isApiInformationPopulated()) {
            addAffiliateInfo(true);
        }
    }

    private void addAmounts() {
        final OrderModel.Totals totals = mOrder.getTotals();

        // Amounts are formatted with the standard number format from BackendMoneyFormatUtils.
        addKV("amount", BackendMoneyFormatUtils.getStandardNF().format(totals.totalAmount()));

        // VAT is omitted for orders made in terminal mode, while tip and currency are always sent.
        if (!mOrder.isOrderFromTerminalMode()) {
            addKV("vat_amount", BackendMoneyFormatUtils.getStandardNF().format(totals.taxAmount()));
        }
        addKV("tip_amount", BackendMoneyFormatUtils.getStandardNF().format(totals.tipAmount()));
        addKV("currency", mOrder.getCurrency());
    }

    private void addCustomItems() {
        final Object jsonCustomItems = mOrder.getJsonCustomItems();
        if (jsonCustomItems != null) {
            addKV("custom_items", jsonCustomItems);
        }
    }

    private void addCustomParams(Params checkoutParams) {
        if (checkoutParams == null) {
            return;
        }

        for (String key : checkoutParams.getKeys()) {
            // Keys that the Params object reports as known are skipped, and only the rest become
            // top-level request keys.
            if (!checkoutParams.isKnownKeyParam(key)) {
                addKV(key, checkoutParams.get(key));
            }
        }
    }

    private void addCustomerMobileNumber(String customerMobileNumber) {
        if (!TextUtils.isEmpty(customerMobileNumber)) {
            addKV("customer_mobile_phone", customerMobileNumber);
        }
    }

    private void addPassThroughParams() {
        addCustomParams(mOrder.getPassThroughParams());
    }

    private void addPaymentType() {
        final int paymentType = mOrder.getPaymentType();
        // -1 means no payment type was set, and the key is left out.
        if (paymentType != -1) {
            addKV("payment_type", paymentType);
        }
    }

    private void addPriceItems() {
        final Object jsonPriceIds = mOrder.getJsonPriceIds();
        if (jsonPriceIds != null) {
            addKV("price_items", jsonPriceIds);
        }
    }

    private void addSignature() {
        if (mOrder.getSignature() != null)
            addKV("signature", mOrder.getSignature());
    }

    private void addTimeInfo() {
        addKV("tz", TimeUtils.getGMT());
        addKV("client_transaction_id", mOrder.getClientUniqueTransactionId());
        addKV("client_start_time", TimeUtils.getCurrentDateAndTime());
    }

    @Override
    public Class getEventClass() {
        return rpcEventCheckout.class;
    }

    /**
     * We don't need to add the reader for non-reader based payments (payment types 1 and 8)
     */
    private boolean requiresReaderInfo() {
        // The payment type is read from mOrder.
        int paymentType = mOrder.getPaymentType();
        // A type of -1 is neither 1 nor 8, so an order without a payment type still gets reader
        // info.
        return paymentType != 1 && paymentType != 8;
    }
}
