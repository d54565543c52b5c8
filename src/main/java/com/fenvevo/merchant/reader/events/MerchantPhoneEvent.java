/*
 * Carries a mobile and a landline number. The constructor takes the mobile number first, then the
 * landline.
 */
package com.fenvevo.merchant.reader.events;

public class MerchantPhoneEvent {

    private String mLandline;
    private String mMobilePhone;

    public MerchantPhoneEvent(String mobilePhone, String landline) {
        mMobilePhone = mobilePhone;
        mLandline = landline;
    }

    public String getLandline() {
        return mLandline;
    }

    public String getMobilePhone() {
        return mMobilePhone;
    }
}
