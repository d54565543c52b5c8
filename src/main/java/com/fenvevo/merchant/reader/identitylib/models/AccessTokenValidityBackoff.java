/*
 * Carries one backoffInterval value read from JSON; it stays 0 if the key is absent.
 */
package com.fenvevo.merchant.reader.identitylib.models;

import com.google.gson.annotations.SerializedName;

public class AccessTokenValidityBackoff {
    @SerializedName("backoffInterval")
    private long mBackoffInterval;

    public long getBackoffInterval() {
        return mBackoffInterval;
    }
}
