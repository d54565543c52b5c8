/*
 * Base for server-driven checkout events, holding a Directive and an RPC handler. The handler is
 * fixed at construction, but setDirective can replace the directive later. Both getters are final,
 * so subclasses cannot override them.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper.RpcEventHandler;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

public abstract class DynamicCheckoutEvent {

    private final RpcEventHandler mHandler;
    private Directive mDirective;

    public DynamicCheckoutEvent(Directive directive, RpcEventHandler handler) {
        mDirective = directive;
        mHandler = handler;
    }

    public final Directive getDirective() {
        return mDirective;
    }

    public final RpcEventHandler getHandler() {
        return mHandler;
    }

    public void setDirective(Directive directive) {
        mDirective = directive;
    }
}
