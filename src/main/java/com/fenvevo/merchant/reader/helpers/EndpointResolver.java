/*
 * Maps a Directive.Api value and an optional account string to a base URL and a target path. Base
 * URLs come from EnvironmentHandler. Target paths use the account string when one is given, and
 * otherwise fixed defaults. For the PIN+ reader, the default is chosen by the merged-checkout
 * feature flag. Both methods throw RuntimeException for enum values they do not handle.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EndpointResolver {

    private static final String TX_CHIPSIG_ENDPOINT = "api/payment/chipnsign_pos/v0";
    private static final String TX_READER_FW_ENDPOINT = "api/reader/get_fw_update/v1";
    private static final String TX_SUMUP_PAYMENT_V0_ENDPOINT = "api/payment/pinplus/v0";
    private static final String TX_SUMUP_PAYMENT_V1_ENDPOINT = "v1/api";

    private final MergedCheckoutFeatureFlag mMergedCheckoutFeatureFlag;
    private EnvironmentHandler mEnvironmentHandler;

    @Inject
    public EndpointResolver(
            final MergedCheckoutFeatureFlag mergedCheckoutFeatureFlag,
            final EnvironmentHandler environmentHandler) {
        this.mMergedCheckoutFeatureFlag = mergedCheckoutFeatureFlag;
        this.mEnvironmentHandler = environmentHandler;
    }

    /**
     * The three TXGW variants share the hardware URL. For TRIANGLE, a null account selects the
     * general API base URL, and any non-null account selects the triangle URL.
     */
    public String getBaseUrlForApi(Directive.Api apiIntegration, String account) {
        switch (apiIntegration) {
            case TXGW:
            case TXGW_READER_FW:
            case TXGW_PINPLUS_READER:
                return mEnvironmentHandler.getHardwareUrl();
            case TRIANGLE:
                if (account == null) {
                    return mEnvironmentHandler.getApiBaseUrl();
                }
                return mEnvironmentHandler.getApiTriangleUrl();
            default:
                throw new RuntimeException(String.format("Unknown API endpoint: %s", apiIntegration));
        }

    }

    /**
     * A non-null account overrides the default path. For example, TXGW with null gives
     * "api/payment/chipnsign_pos/v0", and TXGW with "x" gives "x". TRIANGLE has no default and
     * returns the account as is, null included.
     */
    public String getTargetApiForApi(Directive.Api apiIntegration, String account) {
        switch (apiIntegration) {
            case TXGW:
                return account != null ? account : TX_CHIPSIG_ENDPOINT;
            case TXGW_READER_FW:
                return account != null ? account : TX_READER_FW_ENDPOINT;
            case TXGW_PINPLUS_READER:
                return account != null ? account : getTxEndpoint();
            case TRIANGLE:
                return account;
            default:
                throw new RuntimeException(String.format("Unknown API endpoint: %s", apiIntegration));
        }

    }

    /**
     * The flag is read again on each call: enabled gives "v1/api", disabled gives
     * "api/payment/pinplus/v0".
     */
    public String getTxEndpoint() {
        return mMergedCheckoutFeatureFlag.isEnabled()
                ? TX_SUMUP_PAYMENT_V1_ENDPOINT
                : TX_SUMUP_PAYMENT_V0_ENDPOINT;
    }

}
