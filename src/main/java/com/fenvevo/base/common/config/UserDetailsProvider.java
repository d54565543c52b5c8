package com.fenvevo.base.common.config;

/**
 * The signed-in merchant as the base library sees it. The identity model of the hosting SDK
 * implements it.
 */
public interface UserDetailsProvider {

    boolean isLoggedIn();

    String getBusinessCountryCode();

    String getMerchantCode();
}
