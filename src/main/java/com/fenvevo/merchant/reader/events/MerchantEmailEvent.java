/*
 * Carries one merchant email string, stored as given, including null.
 */
package com.fenvevo.merchant.reader.events;

public class MerchantEmailEvent {

    private String mEmail;

    public MerchantEmailEvent(String email) {
        mEmail = email;
    }

    public String getEmail() {
        return mEmail;
    }
}
