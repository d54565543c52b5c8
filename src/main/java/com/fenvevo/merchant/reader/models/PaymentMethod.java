/*
 * Lists three payment methods. create maps "cash_payment_button", "mobile_payment_button" and
 * "card_payment_button" to CASH, MOBILE and CARD, and returns null for null or any other string.
 * toString returns the string passed to each constant's constructor.
 */
package com.fenvevo.merchant.reader.models;

public enum PaymentMethod {

    CASH("CASH"),
    MOBILE("MOBILE"),
    CARD("CARD");

    private String mPaymentMethod;

    PaymentMethod(String paymentMethodType) {
        mPaymentMethod = paymentMethodType;
    }

    public static PaymentMethod create(String method) {
        if (method == null) {
            return null;
        }
        switch (method) {
            case "cash_payment_button": {
                return CASH;
            }
            case "mobile_payment_button": {
                return MOBILE;
            }
            case "card_payment_button": {
                return CARD;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public String toString() {
        return mPaymentMethod;
    }
}
