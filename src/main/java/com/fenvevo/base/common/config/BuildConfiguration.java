/*
 * Holds build facts given once to the constructor. Each getter returns its field unchanged, and no
 * getter exists for the environment. ConfigProvider wraps one of these and answers false or null
 * while none is set.
 */
package com.fenvevo.base.common.config;

/**
 * How the hosting program was built. The SDK passes its own values at start; ConfigProvider reads
 * them back.
 */
public class BuildConfiguration {
    private final String mApplicationId;
    private final boolean mIsRegisterApp;
    private final boolean mIsTestingBuild;
    private final String mEnvironment;
    private final boolean mIsSdk;
    private final boolean mIsInternalBuild;

    /**
     * No argument is checked; a null applicationId is stored as is and later returned by
     * getApplicationId.
     */
    public BuildConfiguration(String applicationId, boolean isRegisterApp, boolean isTestingBuild,
                              String environment, boolean isSdk, boolean isInternalBuild) {
        mApplicationId = applicationId;
        mIsRegisterApp = isRegisterApp;
        mIsTestingBuild = isTestingBuild;
        mEnvironment = environment;
        mIsSdk = isSdk;
        mIsInternalBuild = isInternalBuild;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public boolean isRegisterApp() {
        return mIsRegisterApp;
    }

    public boolean isTestingBuild() {
        return mIsTestingBuild;
    }

    public boolean isSdk() {
        return mIsSdk;
    }

    public boolean isInternalBuild() {
        return mIsInternalBuild;
    }
}
