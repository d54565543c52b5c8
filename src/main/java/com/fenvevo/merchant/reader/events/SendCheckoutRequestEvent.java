/*
 * Starts a checkout request carrying a directive, an RPC handler, optional params and optional
 * device info. Every constructor funnels into the directive-handler-params one. The device-info
 * forms assign mDeviceInfo after that delegation, so the field cannot be final.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper.RpcEventHandler;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

/**
 * Event representing the start of a pin+ transaction request flow.
 */
public class SendCheckoutRequestEvent extends DynamicCheckoutEvent {

    private final Params mParams;
    private CardReaderDeviceInfo mDeviceInfo;

    public SendCheckoutRequestEvent(Directive directive, RpcEventHandler rpcEventHandler) {
        this(directive, rpcEventHandler, null);
    }

    public SendCheckoutRequestEvent(
        Directive directive,
        CardReaderDeviceInfo cardReaderDeviceInfo,
        RpcEventHandler rpcEventHandler
    ) {
        // Params end up null here; only the two constructors that take Params set them.
        this(directive, rpcEventHandler, null);
        mDeviceInfo = cardReaderDeviceInfo;
    }

    public SendCheckoutRequestEvent(Directive directive, RpcEventHandler rpcEventHandler, Params params) {
        super(directive, rpcEventHandler);
        mParams = params;
    }

    public SendCheckoutRequestEvent(
        RpcEventHandler rpcEventHandler,
        Params params,
        CardReaderDeviceInfo cardReaderDeviceInfo
    ) {
        // Passes a null directive, so getDirective returns null for events built this way unless
        // setDirective is called later.
        this(null, rpcEventHandler, params);
        mDeviceInfo = cardReaderDeviceInfo;
    }

    public CardReaderDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public Params getParams() {
        return mParams;
    }

    /**
     * True only for the two constructors that take device info, and only when that argument is
     * non-null.
     */
    public boolean hasDeviceInfo() {
        return (mDeviceInfo != null);
    }
}
