/*
 * Holds a merchant's SumUpPayment currency and merchant code, which are assigned only in the
 * constructor and read back through getters.
 */
package com.fenvevo.merchant.reader.models;

import com.fenvevo.merchant.reader.api.SumUpPayment;

public class Merchant {

    private SumUpPayment.Currency mCurrency;
    private String mMerchantCode;

    public Merchant(SumUpPayment.Currency currency, String merchantCode) {
        mCurrency = currency;
        mMerchantCode = merchantCode;
    }

    public SumUpPayment.Currency getCurrency() {
        return mCurrency;
    }

    public String getMerchantCode() {
        return mMerchantCode;
    }
}
