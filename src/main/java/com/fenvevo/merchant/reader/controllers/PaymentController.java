/*
 * Turns payment events from the event bus into RPC actions posted through rpcReaderManager. The
 * constructor registers the instance with the bus, so every @Subscribe method starts receiving
 * events, on the main thread, once it is built. Each handler builds the action for its event type
 * and passes it to sendPaymentAction. That method sets the shared mApi field to
 * TXGW_PINPLUS_READER, configures the action's URLs for that API and posts the action with the
 * response handler the event carries.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.events.DeviceInfoEvent;
import com.fenvevo.merchant.reader.events.PaymentEvent;
import com.fenvevo.merchant.reader.events.SendAppSelectionEvent;
import com.fenvevo.merchant.reader.events.SendCancelPaymentEvent;
import com.fenvevo.merchant.reader.events.SendReaderResponseEvent;
import com.fenvevo.merchant.reader.events.SendSignatureEvent;
import com.fenvevo.merchant.reader.helpers.MergedCheckoutFeatureFlag;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.merchant.reader.network.rpcActions.emv.rpcActionAppSelection;
import com.fenvevo.merchant.reader.network.rpcActions.emv.rpcActionCancelPayment;
import com.fenvevo.merchant.reader.network.rpcActions.emv.rpcActionReaderResponses;
import com.fenvevo.merchant.reader.network.rpcActions.emv.rpcActionSendSignature;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionStart;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.merchant.reader.util.NetworkUtils;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Singleton
public class PaymentController {

    private final rpcReaderManager mRpcReaderManager;
    private final NetworkUtils mNetworkUtils;
    private final ReaderPreferencesManager mReaderPrefsManager;
    /**
     * Shared across all handlers; sendPaymentAction overwrites it before each use, so TXGW stays
     * only until the first payment event.
     */
    private Directive.Api mApi = Directive.Api.TXGW;
    private final MergedCheckoutFeatureFlag mMergedCheckoutFeatureFlag;

    @Inject
    public PaymentController(
            rpcReaderManager rpcReaderManager,
            NetworkUtils networkUtils,
            ReaderPreferencesManager readerPreferencesManager,
            MergedCheckoutFeatureFlag mergedCheckoutFeatureFlag,
            EventBusWrapper eventBusWrapper) {
        mRpcReaderManager = rpcReaderManager;
        mNetworkUtils = networkUtils;
        mReaderPrefsManager = readerPreferencesManager;
        mMergedCheckoutFeatureFlag = mergedCheckoutFeatureFlag;

        // Subscriptions become active the moment construction finishes; nothing here unregisters
        // the instance.
        eventBusWrapper.register(this);
    }

    /**
     * The event owns the response handler, so the event's sender receives the outcome of its own
     * action.
     */
    private void sendPaymentAction(rpcAction action, PaymentEvent event) {
        RpcEventProgressHelper.RpcEventHandler handler = event.getHandler();
        mApi = Directive.Api.TXGW_PINPLUS_READER;
        mNetworkUtils.setUrlsForRpcAction(action, mApi, null);
        mRpcReaderManager.postAction(action, true, null, handler);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendAppSelection(SendAppSelectionEvent event) {
        // The event's transaction id and reader params go straight into the app-selection action.
        String aid = event.getTransactionId();
        Map<String, Object> params = event.getReaderParams();

        rpcActionAppSelection rpcAction = new rpcActionAppSelection(aid, params);
        sendPaymentAction(rpcAction, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendCancel(SendCancelPaymentEvent event) {
        // The cancel action carries the transaction id, the reason and any reader responses the
        // event holds.
        rpcActionCancelPayment ca = new rpcActionCancelPayment(
                event.getTransactionId(),
                event.getReason(),
                event.getReaderResponses());

        sendPaymentAction(ca, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendDeviceInfo(DeviceInfoEvent event) {
        ReaderResponse info = event.getReaderResponse();
        CheckoutResponseData data = event.getCheckoutData();

        rpcAction action;
        // The feature flag picks the constructor. When enabled, the action uses the reader
        // response and card reader device info and ignores the checkout data; when disabled, it
        // uses the checkout data and the reader response.
        if (mMergedCheckoutFeatureFlag.isEnabled()) {
            action = new rpcActionStart(info, event.getCardReaderDeviceInfo());
        } else {
            action = new rpcActionStart(data, info);
        }

        sendPaymentAction(action, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendReaderResponse(SendReaderResponseEvent event) {
        Objects.toString(event);

        String transactionId = event.getTransactionId();
        List<ReaderResponse> readerResponses = event.getReaderResponses();
        Integer errorCode = event.getProcessingResult();
        rpcActionReaderResponses action;

        // Reader responses take precedence over an error code. With responses null and a code of
        // 5, an error-report action is built; with both null, the event is rejected.
        if (readerResponses != null) { //Normal responses from the reader
            action = new rpcActionReaderResponses(transactionId, readerResponses, event.getCardReaderDeviceInfo());
        } else if (errorCode != null) { //Report error to server
            action = new rpcActionReaderResponses(transactionId, errorCode);
        } else { //Programming err
            // Thrown on the main thread from inside the bus dispatch, so a malformed event
            // surfaces at once instead of posting an empty action.
            throw new IllegalStateException("Invalid SendReaderResponse event: responses list or processing result required!");
        }

        sendPaymentAction(action, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendSignature(SendSignatureEvent event) {
        String transactionId = event.getTransactionId();

        Params params = event.getParams();
        // Assumes the SIGNATURE entry is a JSONObject or null; a value of any other type throws
        // ClassCastException here.
        JSONObject signature = (JSONObject) params.get(Params.Key.SIGNATURE);
        rpcActionSendSignature sa = new rpcActionSendSignature(transactionId, signature, event.getCardReaderDeviceInfo());
        sendPaymentAction(sa, event);
    }
}
