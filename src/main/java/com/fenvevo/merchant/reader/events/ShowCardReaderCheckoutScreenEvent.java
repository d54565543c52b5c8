/*
 * Wraps one server-driven Directive, stored as given (possibly null) and returned by getDirective.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.serverdriven.model.Directive;

public class ShowCardReaderCheckoutScreenEvent {

    private Directive mDirective;

    public ShowCardReaderCheckoutScreenEvent(Directive directive) {
        mDirective = directive;
    }

    public Directive getDirective() {
        return mDirective;
    }
}
