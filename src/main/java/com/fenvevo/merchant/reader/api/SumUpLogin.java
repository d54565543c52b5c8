package com.fenvevo.merchant.reader.api;

/**
 * A helper class; wrapping all values used to open {@link SumUpAPI#openLoginActivity(android.app.Activity, SumUpLogin, int)}
 * <p>
 * Example:
 * <pre>
 *     SumUpLogin.builder(AFFILIATE_KEY)
 *     .accessToken(ACCESS_TOKEN) // optional
 *     .build();
 * </pre>
 * </p>
 */
public final class SumUpLogin {

    private String mAffiliateKey;
    private String mAccessToken;

    /**
     * Values are copied from the builder once; the model has no setters.
     */
    private SumUpLogin(Builder builder) {
        mAffiliateKey = builder.mAffiliateKey;
        mAccessToken = builder.mAccessToken;
    }

    /**
     * Create a builder with a {@code sumUpAffiliateKey}
     */
    public static Builder builder(String sumUpAffiliateKey) {
        return new Builder(sumUpAffiliateKey);
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * Returns the API affiliate key
     */
    public String getAffiliateKey() {
        return mAffiliateKey;
    }

    /**
     * Builder for {@link SumUpLogin}; DO NOT INSTANTIATE
     */
    public static final class Builder {

        private String mAffiliateKey;
        private String mAccessToken;

        /**
         * Private, so builder(key) is the only way in. The key is stored without a null check.
         */
        private Builder(String mAffiliateKey) {
            this.mAffiliateKey = mAffiliateKey;
        }

        /**
         * Set an access token if it is available.
         */
        public Builder accessToken(String accessToken) {
            // Left null when never called, which makes openLoginActivity show the credentials
            // screen.
            mAccessToken = accessToken;
            return this;
        }

        /**
         * Construct the {@link SumUpLogin} object with all required variables
         */
        public SumUpLogin build() {
            return new SumUpLogin(this);
        }
    }
}
