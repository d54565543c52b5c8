package com.fenvevo.base.common.token;

/**
 * Has the server confirm that the stored access token is still valid.
 */
public interface AccessTokenChecker {

    void checkAccessToken();
}
