/*
 * Starts up the reader module. The constructor records itself as the process-wide instance, sets
 * logging from build flags, and fills its fields from the dependency graph. It then passes the
 * build configuration on and registers a memory callback that tells the reader manager when the UI
 * is hidden. initApp and initSDK both construct it; initApp passes no build configuration. The
 * static helpers reach state through the saved instance, a static copy of the logout helper or the
 * graph, so some of them depend on a constructor having run.
 */
package com.fenvevo.merchant.reader;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.fenvevo.android.logging.Log;
import com.fenvevo.android.logging.LogConfig;
import com.fenvevo.base.analytics.model.AppConfiguration;
import com.fenvevo.base.common.config.BuildConfiguration;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.util.FeatureUtils;
import com.fenvevo.merchant.reader.util.LogoutReaderUtils;

import javax.inject.Inject;

public class ReaderModuleCoreState {
    public Context mContext;
    @Inject
    public ConfigProvider mConfigProvider;
    @Inject
    public ReaderCoreManager mReaderCoreManager;
    @Inject
    public LogoutReaderUtils mLogoutReaderUtilsProvider;
    @Inject
    public EnvironmentHandler mEnvironmentHandler;
    /**
     * Assigned first in the constructor, before injection; each later construction replaces it.
     */
    private static ReaderModuleCoreState sInstance;
    /**
     * Static copy of the injected logout helper so the static logout() can reach it; it stays null
     * until a constructor has run.
     */
    private static LogoutReaderUtils sLogoutReaderUtils;
    private final AppConfiguration mAppConfiguration;
    private BuildConfiguration mBuildConfiguration;

    public ReaderModuleCoreState(Context context, AppConfiguration appConfiguration, BuildConfiguration buildConfiguration) {
        sInstance = this;
        LogConfig.setLogLevel(BuildConfig.logLevel);
        LogConfig.setDeobfuscateMode(BuildConfig.deobfuscate_mode);
        // Keeps the application context rather than the caller's, so this long-lived object does
        // not hold on to an Activity.
        mContext = context.getApplicationContext();
        mAppConfiguration = appConfiguration;
        mBuildConfiguration = buildConfiguration;

        getClass().getPackage().getName();
        // Injection must come before the next two lines, which read mConfigProvider and
        // mLogoutReaderUtilsProvider.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        mConfigProvider.setBuildConfiguration(buildConfiguration);
        sLogoutReaderUtils = mLogoutReaderUtilsProvider;

        initComponentCallback();
        initFeatures();
    }

    public static ReaderModuleCoreState Instance() {
        return sInstance;
    }

    public static void clearCardTerminalSettings() {
        // Clears the stored card reader by setting it to null.
        DaggerHandler.INSTANCE.getSumUpHelperComponent().getReaderPreferencesManager().setReader(null);
    }

    private void handleAppLosingFocusForReader() {
        mReaderCoreManager.onAppLosingFocus();
    }

    public static void initApp(Context context, AppConfiguration appConfiguration) {
        // Passes null, which the constructor hands unchanged to setBuildConfiguration.
        new ReaderModuleCoreState(context, appConfiguration, null);
    }

    private void initComponentCallback() {
        mContext.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {

            }

            @Override
            public void onTrimMemory(int level) {
                // Only the UI-hidden level marks the app as backgrounded and notifies the reader;
                // every other level is ignored.
                if (level == TRIM_MEMORY_UI_HIDDEN) {
                    mConfigProvider.setAppInBackground(true);
                    handleAppLosingFocusForReader();
                }
            }
        });
    }

    private void initFeatures() {
        FeatureUtils.setFeature("sumup_reader_module_auth_login", true);
    }

    public static void initSDK(Context context, AppConfiguration appConfiguration, BuildConfiguration buildConfiguration) {
        new ReaderModuleCoreState(context, appConfiguration, buildConfiguration);
    }

    public static boolean isProxyMode() {
        return BuildConfig.proxy_mode;
    }

    public static boolean isSumUpApp() {
        // Calls isSDK on the saved instance, so it throws a NullPointerException if no instance
        // has been built yet.
        return !Instance().isSDK();
    }

    public static void logout() {
        // If no constructor has completed, this only logs.
        if (sLogoutReaderUtils != null) {
            Log.dAndCrashTracker("logout()");
            sLogoutReaderUtils.logout();
            sLogoutReaderUtils.clearState();

            // Runs after the helper's own logout and state reset and clears the stored user name.
            DaggerHandler.INSTANCE.getSumUpHelperComponent().getIdentityPreferencesManager().setUserName(null);
        } else {
            Log.dAndCrashTracker("sLogoutReaderUtils is null");
        }
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isRegisterApp() {
        return mConfigProvider.isRegisterApp();
    }

    public boolean isSDK() {
        return BuildConfig.is_sdk;
    }
}
