package com.fenvevo.base.common.config;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Answers how the program was built, from the BuildConfiguration handed over at start, and whether
 * its UI is in the background. Until a BuildConfiguration is set (the app mode passes none) every
 * build flag is false.
 */
@Singleton
public class ConfigProvider {
    private BuildConfiguration mBuildConfiguration;
    private volatile boolean mAppInBackground;

    @Inject
    public ConfigProvider() {
    }

    public void setBuildConfiguration(BuildConfiguration buildConfiguration) {
        mBuildConfiguration = buildConfiguration;
    }

    public boolean isSdk() {
        return mBuildConfiguration != null && mBuildConfiguration.isSdk();
    }

    public boolean isRegisterApp() {
        return mBuildConfiguration != null && mBuildConfiguration.isRegisterApp();
    }

    public boolean isTestingBuild() {
        return mBuildConfiguration != null && mBuildConfiguration.isTestingBuild();
    }

    public boolean isInternalBuild() {
        return mBuildConfiguration != null && mBuildConfiguration.isInternalBuild();
    }

    public String getApplicationId() {
        return mBuildConfiguration == null ? null : mBuildConfiguration.getApplicationId();
    }

    public boolean isAppInBackground() {
        return mAppInBackground;
    }

    public void setAppInBackground(boolean appInBackground) {
        mAppInBackground = appInBackground;
    }
}
