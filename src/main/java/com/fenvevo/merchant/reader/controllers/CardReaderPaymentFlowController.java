/*
 * Turns event-bus requests from the card-reader payment flow into outgoing calls. Checkout and
 * transaction-status events become rpc actions posted through the reader manager, while receipt
 * events go to the receipt service. The constructor registers the controller on the bus, and the
 * three subscriber methods run on the main thread. Checkout and status requests fall back to a
 * default directive when the event has none, and sendRpcRequest then points the action at that
 * directive's API and endpoint. Checkout first copies the payment type and signature from the
 * event params into the shared OrderModel instance, and its default API comes from setApi.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.events.DynamicCheckoutEvent;
import com.fenvevo.merchant.reader.events.SendCheckoutRequestEvent;
import com.fenvevo.merchant.reader.events.SendGetTransactionStatusRequestForCardReader;
import com.fenvevo.merchant.reader.events.SendRequestReceiptForCardReaderEvent;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionCheckout;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionGetTransactionStatus;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.merchant.reader.util.NetworkUtils;
import com.fenvevo.receipts.core.ReceiptsService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Singleton
public class CardReaderPaymentFlowController {

    private final Provider<ReceiptsService> mReceiptsServiceLazy;
    private final rpcReaderManager mRpcReaderManager;
    private final NetworkUtils mNetworkUtils;
    private final EventBusWrapper mEventBusWrapper;

    /**
     * API for default checkout directives; it stays null until setApi is called, and that null is
     * what the default checkout directive then receives.
     */
    private Directive.Api mApi;

    @Inject
    public CardReaderPaymentFlowController(Provider<ReceiptsService> receiptsServiceLazy,
                                    rpcReaderManager rpcReaderManager,
                                    NetworkUtils networkUtils,
                                    EventBusWrapper eventBusWrapper) {
        mReceiptsServiceLazy = receiptsServiceLazy;
        mRpcReaderManager = rpcReaderManager;
        mNetworkUtils = networkUtils;
        mEventBusWrapper = eventBusWrapper;
        // Registering here lets the @Subscribe methods below receive events as soon as the
        // controller is built.
        mEventBusWrapper.register(this);
    }

    private String prepareParamsWithKey(Params params, Params.Key key) {
        // Yields null when params is null or lacks the key, so callers can read optional fields
        // without their own checks.
        return (params != null && params.hasKey(key)) ? (String) params.get(key) : null;
    }

    private void sendRpcRequest(rpcAction action, DynamicCheckoutEvent event) {

        Directive directive = event.getDirective();
        RpcEventProgressHelper.RpcEventHandler handler = event.getHandler();

        // Without a directive the action keeps whatever URLs it already had; both callers set a
        // default directive first.
        if (directive != null) {
            mNetworkUtils.setUrlsForRpcAction(action, directive.getApi(), directive.getEndpoint());
        }

        mRpcReaderManager.postAction(action, true, null, handler);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTransactionStatus(SendGetTransactionStatusRequestForCardReader event) {
        // The status query uses the client-side transaction id held on the shared OrderModel, so
        // it reports on the order currently stored there.
        String uniqueTransactionId = OrderModel.Instance().getClientUniqueTransactionId();

        if (event.getDirective() == null) {
            event.setDirective(Directive.createForApiCall(Directive.Api.TRIANGLE, Directive.Method.GET_TRANSACTION_STATUS));
        }

        sendRpcRequest(new rpcActionGetTransactionStatus(uniqueTransactionId), event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendCheckoutRequest(SendCheckoutRequestEvent event) {
        OrderModel order = OrderModel.Instance();
        Params params = event.getParams();
        String customerMobilePhone = prepareParamsWithKey(params, Params.Key.CUSTOMER_MOBILE_PHONE);

        if (params != null) {
            if (params.hasKey(Params.Key.PAYMENT_TYPE)) {
                // Numeric params arrive as Double, so the cast must be to Double before intValue
                // truncates it, e.g. 3.0 becomes 3.
                order.setPaymentType(((Double) params.get(Params.Key.PAYMENT_TYPE)).intValue());
            }
            if (params.hasKey(Params.Key.SIGNATURE)) {
                order.setSignature((JSONObject) params.get(Params.Key.SIGNATURE));
            }
        }

        if (event.getDirective() == null) {
            event.setDirective(Directive.createForApiCall(mApi, Directive.Method.CHECKOUT));
        }

        rpcAction action;

        // An event carrying device info uses the constructor that takes it; otherwise the
        // customer's phone number from params is passed instead.
        if (event.hasDeviceInfo()) {
            action = new rpcActionCheckout(event.getDeviceInfo(), params, order);
        } else {
            action = new rpcActionCheckout(params, order, customerMobilePhone);
        }

        sendRpcRequest(action, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendReceiptRequest(SendRequestReceiptForCardReaderEvent event) {
        Params params = event.getParams();
        String customerMobilePhone = prepareParamsWithKey(params, Params.Key.CUSTOMER_MOBILE_PHONE);

        String email = prepareParamsWithKey(params, Params.Key.CUSTOMER_EMAIL_ADDRESS);

        String txCode = (String) event.getParams().get(Params.Key.TRANSACTION_CODE);
        // The receipt service is resolved here through its provider, on each receipt request,
        // rather than when the controller is built.
        mReceiptsServiceLazy.get()
                .requestReceipt(txCode, email, customerMobilePhone, event.getHandler());
    }

    public void setApi(Directive.Api api) {
        // Any value other than TRIANGLE, null included, maps to TXGW; e.g. setApi(null) leaves
        // mApi as TXGW.
        mApi = api == Directive.Api.TRIANGLE ? Directive.Api.TRIANGLE : Directive.Api.TXGW;
    }

}
