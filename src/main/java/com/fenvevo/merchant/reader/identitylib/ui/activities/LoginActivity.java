/*
 * Runs the merchant login screen in one of two modes, chosen by mIdentityAuthLoginToggle. When the
 * toggle is on, an authorization flow in LoginViewModel yields an access token. That token is sent
 * as rpcActionLoginWithAccessToken, and LegacyLoginCallback handles the answer. When the toggle is
 * off, an email and password form is used instead (or, in SDK builds, an affiliate access token),
 * and LoginHandler or AffiliateLoginHandler handles the reply. On success, each path feeds the
 * result into mIdentityModel and mReaderConfigurationModel, records tracking and preferences, and
 * then either posts events on mEventBusWrapper or finishes with a result intent. The form mode is
 * driven by mState, and a static sInstance lets static helpers reach the live activity.
 */
package com.fenvevo.merchant.reader.identitylib.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.config.model.DeviceInformation;
import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.base.common.location.LocationHelper;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.base.common.util.Continuation;
import com.fenvevo.base.common.util.Event;
import com.fenvevo.base.common.util.LocaleUtils;
import com.fenvevo.base.common.util.UrlUtils;
import com.fenvevo.base.common.util.ViewUtils;
import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError;
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.api.SumUpAPI.Response.ResultCode;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.authlogin.LegacyLoginHandler;
import com.fenvevo.merchant.reader.identitylib.authlogin.LoginViewModel;
import com.fenvevo.merchant.reader.identitylib.authlogin.OnAuthLoginAction;
import com.fenvevo.merchant.reader.identitylib.event.AffiliateLoginFinalizedEvent;
import com.fenvevo.merchant.reader.identitylib.event.AuthLoginRecoverableErrorEvent;
import com.fenvevo.merchant.reader.identitylib.event.AuthLoginSuccessEvent;
import com.fenvevo.merchant.reader.identitylib.event.FinalizeLoginEvent;
import com.fenvevo.merchant.reader.identitylib.event.LoginConfigurationEvent;
import com.fenvevo.merchant.reader.identitylib.event.LoginErrorEvent;
import com.fenvevo.merchant.reader.identitylib.event.LoginSuccessEvent;
import com.fenvevo.merchant.reader.identitylib.event.OpenDashboardEvent;
import com.fenvevo.merchant.reader.identitylib.event.PrepareForRegularLoginEvent;
import com.fenvevo.merchant.reader.identitylib.event.ShowLoginErrorMessageEvent;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionLoginWithAccessToken;
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionLoginWithPassword;
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin;
import com.fenvevo.merchant.reader.identitylib.observability.IdentityObservabilityLogger;
import com.fenvevo.merchant.reader.identitylib.observability.LoginFlowTracker;
import com.fenvevo.merchant.reader.identitylib.observability.LoginFlowTracking;
import com.fenvevo.merchant.reader.identitylib.observability.RegisterSerialNumberTracking;
import com.fenvevo.merchant.reader.identitylib.util.LoginUtils;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.paymentinitiation.CancelConsentUnauthenticatedUseCase;
import com.fenvevo.merchant.reader.ui.views.ClearableAutoCompleteTextView;
import com.fenvevo.merchant.reader.util.Utils;
import com.fenvevo.observabilitylib.core.LogParameterValue;
import com.fenvevo.optimizely.OptimizelyAnalytics;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Request code attached to the OpenDashboardEvent posted by openSignup. onActivityResult acts
     * on it only together with RESULT_OK, and then starts an automatic login. Its value matches
     * REQUEST_LOCATION_PERMISSIONS_SIGNUP, but activity results and permission results arrive
     * through separate callbacks, so the two never meet.
     */
    private static final int REQUEST_SIGNUP = 1;
    /**
     * Set by startForInvalidAuthToken. With the toggle on, onCreate reads it and shows a failure
     * dialog whose retry button calls initAuthLogin, instead of calling initAuthLogin directly.
     */
    private static final String EXTRA_INVALID_TOKEN = "invalid_token";
    /**
     * Written by startForExpiredAccessTokenPassingDeepLink and read only in onNewIntent, so it
     * takes effect only when a running instance receives the new intent.
     */
    private static final String EXTRA_NOTIFY_ACCESS_TOKEN_EXPIRED = "access_token_expired";
    /**
     * Permission request code used by handleLogIn and requestLocationPermission.
     * onRequestPermissionsResult routes a grant back into doManualLogIn.
     */
    public static final int REQUEST_LOCATION_PERMISSIONS_LOGIN = 0;
    private static final int REQUEST_LOCATION_PERMISSIONS_SIGNUP = 1;
    /**
     * Settings request code passed by requestLocationPermission. In auth mode, onActivityResult
     * then either calls showAuthorization again or asks for permission again.
     */
    private static final int RC_LOCATION_SETTINGS = 2;
    /**
     * Assigned in onCreate after the views are set up, and cleared in onDestroy only by the
     * instance it still points to. Static callers fall back to the module context while it is
     * null.
     */
    private static LoginActivity sInstance;

    @Inject public ReaderAffiliateHelper mReaderAffiliateHelper;
    @Inject public RemoteConfig mRemoteConfiguration;
    @Inject public rpcReaderManager mRpcReaderManager;
    @Inject public DeviceInformation mDeviceInfo;
    @Inject public IdentityObservabilityLogger mIdentityObservabilityLogger;
    @Inject public EnvironmentHandler mEnvironmentHandler;
    @Inject public ConfigProvider mConfigProvider;
    @Inject public ReaderConfigurationModel mReaderConfigurationModel;
    @Inject public ReaderPreferencesManager mReaderPreferencesManager;
    @Inject public Analytics mAnalyticsTracker;
    @Inject public IdentityModel mIdentityModel;
    @Inject public IdentityPreferencesManager mIdentityPreferencesManager;
    @Inject public AffiliateModel mAffiliateModel;
    @Inject public PermissionUtils mPermissionUtils;
    @Inject public LocationManager mLocationManager;
    @Inject public UrlUtils mUrlUtils;
    @Inject public CancelConsentUnauthenticatedUseCase mCancelConsentUnauthenticatedUseCase;
    @Inject public RegisterSerialNumberTracking mRegisterSerialNumberTracking;
    @Inject public OptimizelyAnalytics mOptimizelyAnalytics;

    @Inject public IdentityAuthLoginToggle mIdentityAuthLoginToggle;
    @Inject public AuthRequestProvider mAuthRequestProvider;
    @Inject public LoginFlowTracker mLoginFlowTracker;
    @Inject public EventBusWrapper mEventBusWrapper;
    /**
     * Not injected: onCreate builds it from mLoginViewModelFactory, so it stays null until then,
     * and isAutoLoginInProgress and onResume guard against that.
     */
    private LoginViewModel mLoginViewModel;
    @Inject public LoginViewModel.Factory mLoginViewModelFactory;
    @Inject public LoginIntentProvider mLoginIntentProvider;

    /**
     * The single callback instance that doAuthLoginWithAccessToken wraps in a new
     * LegacyLoginHandler for every access-token login.
     */
    private final LegacyLoginCallback mLegacyLoginCallback = new LegacyLoginCallback();
    /**
     * Set from the "ssoSignUp" extra in onCreate, or to true in onActivityResult after a
     * successful sign-up. Only LoginHandler.onSuccess resets it, so it also shapes tracking in the
     * other success and error paths.
     */
    private boolean mFirstLoginAfterSignUp = false;
    /**
     * Read from the "isAffiliate" extra. When true, handleLogIn uses AffiliateLoginHandler,
     * doAuthLoginWithAccessToken skips PrepareForRegularLoginEvent, and LegacyLoginCallback ends
     * in finalizeAffiliateLogin instead of FinalizeLoginEvent.
     */
    private boolean mIsStartedByAffiliate = false;

    // UI references
    private TextView mAutoEmailView;
    private TextView mSignupText;
    private ClearableAutoCompleteTextView mEmailField;
    private EditText mPasswordField;
    private TextInputLayout mEmailWrapper;
    private TextInputLayout mPasswordWrapper;
    private TextView mForgotPasswordView;
    private Button mLogInButton;
    private TextView mSignUpLink;
    private View mLoginContainer;
    private View mAutoLogInContainer;
    private View mLogInSpinnerContainer;
    /**
     * Null until onCreate sets IDLE. doAutoLogin, doManualLogIn, updateUiForState, handleLogIn and
     * onResume change it, and updateUiForCurrentState redraws the form from it.
     */
    private State mState;

    /**
     * Finishes whichever instance sInstance holds, unless it is already finishing. It does nothing
     * while no instance is registered. finalizeAffiliateLogin relies on it to close the screen
     * after setting the success result.
     */
    public static void finishStatic() {
        if(sInstance != null && !sInstance.isFinishing()) {
            sInstance.finish();
        }
    }

    /**
     * IDLE leaves the form editable. LOGIN_IN_PROGRESS disables it and shows the spinner inside
     * the button. AUTO_LOGIN_IN_PROGRESS swaps the form for the auto-login container.
     * LOGIN_COMPLETE freezes every redraw until onResume turns it back into IDLE.
     */
    public enum State {
        IDLE,
        LOGIN_IN_PROGRESS,
        AUTO_LOGIN_IN_PROGRESS,
        LOGIN_COMPLETE
    }

    /**
     * Used by handleLogIn when the screen was started by an affiliate. When an SDK build holds a
     * partner access token, it ends errors with a result code and hides messages. On success it
     * closes through finalizeAffiliateLogin and does not post FinalizeLoginEvent.
     */
    public class AffiliateLoginHandler extends LoginHandler{

        private AffiliateLoginHandler() {
            super();
        }

        @Override
        public void onError(rpcEvent event){
            // When an SDK build logs in with a partner access token, any error closes the activity
            // with ERROR_INVALID_TOKEN and a message, and the base error handling is skipped
            // entirely.
            if(mConfigProvider.isSdk() && mAffiliateModel.APIInformation().getAccessToken() != null){
                finish(ResultCode.ERROR_INVALID_TOKEN, "Invalid Token");
            }
            else{
                super.onError(event);
            }
        }

        @Override
        public void showErrorMessage(final rpcEvent event) {
            // for partner login we don't show messages.
            if(!mConfigProvider.isSdk() || mAffiliateModel.APIInformation().getAccessToken() == null) {
                // Messages appear only outside the SDK-with-token case, and then through
                // LoginHandler's rules.
                super.showErrorMessage(event);
            }
        }

        @Override
        public void onSuccess(final rpcEventLogin event) {
            // Unlike LoginHandler.onSuccess, this path neither fetches an activation code nor
            // saves merchant preferences nor informs the view model. The two events below reach
            // the bus only in non-SDK builds.
            mIdentityModel.processLoginEvent(event);
            if (!mConfigProvider.isSdk()) { // Non Sdk
                mEventBusWrapper.postEvent(new LoginSuccessEvent(event));
                mEventBusWrapper.postEvent(new LoginConfigurationEvent());
            }
            mReaderConfigurationModel.processEvent(event.getResultObject());
            // finalizeAffiliateLogin runs before tracking, so the result intent is already set
            // when the tracking calls below run.
            finalizeAffiliateLogin();
            LoginFlowTracking.trackLoginSuccess(mAnalyticsTracker, mIdentityAuthLoginToggle.isEnabled());
            if (mConfigProvider.isRegisterApp()) {
                mRegisterSerialNumberTracking.trackRegisterSerialNumber();
            }
            // Logged with a null error, unlike handleAuthException and handleNullDataAuthFailure,
            // which pass the LoginFlowError they handled.
            mLoginFlowTracker.logFlowResult(
                mFirstLoginAfterSignUp,
                mIdentityAuthLoginToggle.isEnabled(),
                null,
                isAutoLoginInProgress()
            );
        }
    }

    /**
     * Handles the RPC reply for form-based logins posted by handleLogIn, whether sent with a
     * password or with an affiliate access token. AffiliateLoginHandler extends it and overrides
     * all three callbacks.
     */
    @Deprecated
    public class LoginHandler extends RpcEventProgressHelper.ResponseProgressHandler<rpcEventLogin> {

        private LoginHandler() {}

        @Override
        public void onSuccess(final rpcEventLogin event) {
            // The login event is processed first because every later step reads the merchant code
            // and business country from mIdentityModel.
            mIdentityModel.processLoginEvent(event);
            mEventBusWrapper.postEvent(new LoginSuccessEvent(event));
            mReaderConfigurationModel.processEvent(event.getResultObject());
            // Uses the country stored in preferences; the error paths null that country.
            fetchActivationCode();

            LoginFlowTracking.trackLoginSuccess(mAnalyticsTracker, mIdentityAuthLoginToggle.isEnabled());
            if (mConfigProvider.isRegisterApp()) {
                mRegisterSerialNumberTracking.trackRegisterSerialNumber();
            }
            mLoginViewModel.userUpdated(mIdentityModel.getMerchantCode());
            mIdentityPreferencesManager.setLastLoggedInMerchantCode(mIdentityModel.getMerchantCode());
            // Marks the login as form-based. When the toggle is on, isAutoLoginInProgress,
            // onResume and onRequestPermissionsResult then keep using the form logic while this
            // flag is set.
            mIdentityPreferencesManager.setWasLastLoginOldLogin(true);
            mIdentityPreferencesManager.setWasLastLoginNewAuthLogin(false);
            mIdentityObservabilityLogger.logLoginResult(true);
            mIdentityObservabilityLogger.logLoginMobileSteps(isAutoLoginInProgress(),
                LogParameterValue.Empty.INSTANCE.getRawValue(),
                mIdentityModel.getBusinessCountryCode(),
                true,
                false,
                null);
            // Records when the session was last confirmed as valid.
            mIdentityPreferencesManager.setLastAccessTokenSuccessfulCheckTimeMillis(System.currentTimeMillis());

            // Only an automatic login records the merchant as previously logged in.
            if (isAutoLoginInProgress()) {
                mIdentityPreferencesManager.setPreviouslyLoggedInMerchant(mIdentityModel.getMerchantCode());
            }

            if (!mConfigProvider.isSdk()) { // Non Sdk
                mEventBusWrapper.postEvent(new LoginConfigurationEvent());
            }

            // FinalizeLoginEvent carries this activity, the after-sign-up flag and the auto-login
            // flag. It is posted before the UI state changes, and a bus listener takes over the
            // next navigation step.
            mEventBusWrapper.postEvent(new FinalizeLoginEvent(LoginActivity.this, mFirstLoginAfterSignUp, isAutoLoginInProgress()));
            // Completion is handed to the view model only when the toggle is on and the last login
            // is not marked as form-based. Otherwise LOGIN_COMPLETE is set, which stops
            // updateUiForCurrentState from redrawing the form afterwards.
            if (mIdentityAuthLoginToggle.isEnabled() && !mIdentityPreferencesManager.getWasLastLoginOldLogin() && mLoginViewModel != null) {
                mLoginViewModel.setLoginCompleted(true);
            } else {
                updateUiForState(State.LOGIN_COMPLETE);
            }
            trackUserProperties();
            // Cleared so that a later login in the same activity is not tracked as coming right
            // after sign-up.
            mFirstLoginAfterSignUp = false;
        }

        @Override
        public void onError(rpcEvent event) {
            // Every error path logs a failed result and posts LoginErrorEvent before choosing a
            // branch.
            mIdentityObservabilityLogger.logLoginResult(false);
            mIdentityObservabilityLogger.logLoginMobileSteps(isAutoLoginInProgress(),
                "auth",
                null,
                false,
                false,
                null);
            mEventBusWrapper.postEvent(new LoginErrorEvent());
            // Clearing the country means the next fetchActivationCode reads null until a later
            // step stores a country again.
            mIdentityPreferencesManager.setCountry(null);

            // An IO error in an SDK build with a partner token sends ERROR_NO_CONNECTIVITY to the
            // partner and stops. An IO error in any other case falls through to the reset below
            // with the password left in place.
            if (event.isIOError()) {
                // Only show error when coming for partner application.
                if (mConfigProvider.isSdk() && mAffiliateModel.APIInformation().getAccessToken() != null) {
                    mReaderAffiliateHelper.sendAffiliateResponse(sInstance, ResultCode.ERROR_NO_CONNECTIVITY,
                            "Could not connect to the server. Please check your network connection.", false);
                    return;
                }
            } else if (mIdentityAuthLoginToggle.isEnabled()) {
                // When the toggle is on, non-IO errors show the generic auth failure dialog and
                // skip the form reset, since the auth layout has no password field.
                handleAuthenticationFlowError(LoginFlowError.GenericError.INSTANCE);
                return;
            } else {
                // Any non-IO error clears both the typed password and the stored one, so the next
                // attempt needs the password entered again.
                mPasswordField.setText(null);
                mIdentityPreferencesManager.setPassword(null);
            }

            // With the toggle on, only IO errors reach this point, and the screen closes if the
            // last login was form-based.
            if (mIdentityAuthLoginToggle.isEnabled()) {
                if (mIdentityPreferencesManager.getWasLastLoginOldLogin()) {
                    LoginActivity.this.finish();
                }
            } else {
                // Reset the UI after a short delay.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateUiForState(State.IDLE);
                    }
                }, 300);
            }
        }

        @Override
        public void showErrorMessage(rpcEvent event) {
            // A dialog cannot be attached to an activity that is finishing or destroyed, so the
            // message is dropped in that case.
            if (isFinishing() || isDestroyed()) {
                return; // do not try to show a message if the activity is already finished
            }
            // SDK builds show the message right here. Other builds pass it to a bus listener
            // through ShowLoginErrorMessageEvent.
            if (mConfigProvider.isSdk()) {
                LoginUtils.showErrorMessage(LoginActivity.this, event);
            } else {
                mEventBusWrapper.postEvent(new ShowLoginErrorMessageEvent(LoginActivity.this, event));
            }
        }
    }

    /**
     * Receives the result of access-token logins that doAuthLoginWithAccessToken posts through
     * LegacyLoginHandler. These are used when the toggle is on, and the reply arrives as a raw
     * JSONObject instead of an rpcEventLogin.
     */
    public class LegacyLoginCallback {

        public void onSuccess(JSONObject event) {
            mIdentityModel.processEvent(event);
            // Marks the session as coming from the auth flow. This is also what separates
            // AuthLoginSuccessEvent from the LoginSuccessEvent of the form path.
            mIdentityModel.setIsLoggedInWithAuth(true);
            mEventBusWrapper.postEvent(new AuthLoginSuccessEvent(event));
            mReaderConfigurationModel.processEvent(event);
            fetchActivationCode();

            if (mFirstLoginAfterSignUp) {
                // Pairs with "signup_auto_start", which doAutoAuthLogin logs when this login
                // follows a sign-up.
                mLoginFlowTracker.logSignUpProcess("signup_auto_ok");
            }
            LoginFlowTracking.trackLoginSuccess(mAnalyticsTracker, mIdentityAuthLoginToggle.isEnabled());
            if (mConfigProvider.isRegisterApp()) {
                mRegisterSerialNumberTracking.trackRegisterSerialNumber();
            }
            mLoginFlowTracker.logFlowResult(
                mFirstLoginAfterSignUp,
                mIdentityAuthLoginToggle.isEnabled(),
                null,
                isAutoLoginInProgress()
            );
            // The view model learns the merchant before setLoginCompleted below, so completion
            // handling sees the new user.
            mLoginViewModel.userUpdated(mIdentityModel.getMerchantCode());
            mIdentityPreferencesManager.setLastLoggedInMerchantCode(mIdentityModel.getMerchantCode());
            mIdentityObservabilityLogger.logLoginResult(true);
            mIdentityObservabilityLogger.logLoginMobileSteps(isAutoLoginInProgress(),
                LogParameterValue.Empty.INSTANCE.getRawValue(),
                mIdentityModel.getBusinessCountryCode(),
                true,
                true,
                null);

            mIdentityPreferencesManager.setLastAccessTokenSuccessfulCheckTimeMillis(System.currentTimeMillis());

            if (isAutoLoginInProgress()) {
                mIdentityPreferencesManager.setPreviouslyLoggedInMerchant(mIdentityModel.getMerchantCode());
            }

            if (!mConfigProvider.isSdk()) { // Non Sdk
                mEventBusWrapper.postEvent(new LoginConfigurationEvent());
            }

            // Completion is always signalled through the view model here. Updating form state is
            // not needed, because setUpViews leaves the form views unset in the auth layout.
            mLoginViewModel.setLoginCompleted(true);
            trackUserProperties();

            // An affiliate caller gets a result intent from finalizeAffiliateLogin, and the
            // FinalizeLoginEvent navigation is skipped.
            if (mIsStartedByAffiliate) {
                finalizeAffiliateLogin();
                return;
            }

            mEventBusWrapper.postEvent(new FinalizeLoginEvent(LoginActivity.this, mFirstLoginAfterSignUp, isAutoLoginInProgress()));
        }

        /**
         * The Boolean is unboxed at the branch below, so a null argument throws a
         * NullPointerException.
         */
        public void onError(Boolean isNetworkError) {
            mIdentityObservabilityLogger.logLoginResult(false);
            mIdentityObservabilityLogger.logLoginMobileSteps(isAutoLoginInProgress(),
                "cubeLogin",
                null,
                false,
                true,
                null);
            mEventBusWrapper.postEvent(new LoginErrorEvent());
            mIdentityPreferencesManager.setCountry(null);

            // A network error reaches the user only as an ERROR_NO_CONNECTIVITY response to an SDK
            // partner that holds a token; otherwise nothing is shown here. Any other error opens
            // the generic auth failure dialog.
            if (isNetworkError) {
                // Only show error when coming for partner application.
                if (mConfigProvider.isSdk() && mAffiliateModel.APIInformation().getAccessToken() != null) {
                    mReaderAffiliateHelper.sendAffiliateResponse(sInstance, ResultCode.ERROR_NO_CONNECTIVITY,
                        "Could not connect to the server. Please check your network connection.", false);
                }
            } else  {
                handleAuthenticationFlowError(LoginFlowError.GenericError.INSTANCE);
            }

            // Called on every error path, after the branch above has run.
            mLoginFlowTracker.appAuthLoginFinished(true);
        }

        public void showErrorMessage(int errorcode, String title, String errorMessage, boolean isNetworkError) {
            // Returns silently once the activity is finishing or destroyed, because the dialog
            // needs a live window.
            if (isFinishing() || isDestroyed()) {
                // do not try to show a message if the activity is already finished
                return;
            }

            // Only the network flag picks the message: NetworkError maps to the IO string and
            // everything else to the generic one, through getErrorMessageStringRes.
            LoginFlowError error = LoginFlowError.GenericError.INSTANCE;
            if (isNetworkError) {
                error = LoginFlowError.NetworkError.INSTANCE;
            }

            // Retry calls doAutoAuthLogin again with the cached token. The other button posts
            // AuthLoginRecoverableErrorEvent so a listener can ask for credentials.
            DialogInterface.OnClickListener retryCallback = (dialog, which) -> doAutoAuthLogin();
            DialogInterface.OnClickListener enterCredentialsCallback = (dialog, which) -> mEventBusWrapper.postEvent(
                new AuthLoginRecoverableErrorEvent(LoginActivity.this)
            );

            LoginUtils.showNewAuthRefreshTokenFailedDialog(LoginActivity.this,
                retryCallback,
                enterCredentialsCallback,
                getErrorMessageStringRes(error)
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first, so every @Inject field is set before the first read of it on the
        // next line.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        mIsStartedByAffiliate = getIntent().getBooleanExtra("isAffiliate", false);
        super.onCreate(savedInstanceState);
        // Tablets may rotate freely, while phones are held to portrait orientations.
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        if (isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }

        // The provider keeps one view model per activity across configuration changes and builds
        // it with the injected factory.
        mLoginViewModel = new ViewModelProvider(this, mLoginViewModelFactory).get(LoginViewModel.class);

        if (mIdentityAuthLoginToggle.isEnabled()) {
            mLoginFlowTracker.logRefactoredLogin(false);
            // A null event content is ignored. Any other content finishes the activity, which lets
            // the view model close the login screen.
            mLoginViewModel.getShouldShowWelcomeScreen().observe(this, new Observer<Event<Boolean>>() {
                @Override
                public void onChanged(Event<Boolean> event) {
                    if (event.getContentIfNotHandled() == null) {
                        return;
                    }
                    LoginActivity.this.finish();
                }
            });
        }

        // Set up the login form.
        if (mIdentityAuthLoginToggle.isEnabled()) {
            // The theme is applied before setContentView, so the auth layout is inflated with it.
            setTheme(R.style.SumUpTheme_NoActionBar);
        } else {
            // The form layout uses the support action bar as an Up button with no title and no
            // shadow.
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setElevation(0f);
        }

        if (mIdentityAuthLoginToggle.isEnabled()) {
            setContentView(R.layout.sumup_activity_auth_login);
        } else {
            setContentView(R.layout.sumup_activity_login);
        }

        // Form logins in SDK builds require an "affiliate-key" extra and a user who is not already
        // logged in. Each failed check closes the screen with its own result code.
        if (!mIdentityAuthLoginToggle.isEnabled() && mConfigProvider.isSdk()) {
            if(getIntent().getStringExtra("affiliate-key") == null) {
                finish(ResultCode.ERROR_INVALID_PARAM, "No affiliate key provided");
                return;
            }

            if(mIdentityModel.isLoggedIn()) {
                finish(ResultCode.ERROR_ALREADY_LOGGED_IN, "User is already logged in");
                return;
            }

            // APIInformation is filled from the launch intent. Its access token later decides the
            // partner-token branches throughout this class.
            mAffiliateModel.APIInformation().init(getIntent());
        }
        mFirstLoginAfterSignUp = getIntent().getBooleanExtra("ssoSignUp", false);
        // The state must be IDLE before setUpViews and populateFields, and before doAutoLogin
        // replaces it.
        mState = State.IDLE;
        setUpViews();
        // sInstance is registered only after the early returns above, so a screen closed for bad
        // SDK parameters never becomes the static instance.
        sInstance = this;
        populateFields();

        if (mIdentityAuthLoginToggle.isEnabled()) {
            // An invalid token first shows the session-expired dialog, and its retry button starts
            // initAuthLogin. Without the extra, initAuthLogin starts at once.
            if (getIntent().getBooleanExtra(EXTRA_INVALID_TOKEN, false)) {
                DialogInterface.OnClickListener retryCallback = (dialog, which) -> {
                    initAuthLogin();
                };
                LoginUtils.showNewAuthLoginFailedDialog(this, retryCallback, getInvalidatedLoginErrorMessageStringRes());
            } else {
                initAuthLogin();
            }
        } else {
            // In the form mode, login starts automatically only when LoginUtils reports stored
            // credentials or token data that allow it.
            if (LoginUtils.canLogInImmediately(mIdentityPreferencesManager, mAffiliateModel)) {
                doAutoLogin();
            }
        }
    }

    /**
     * Puts the same code into the "smp-result-code" extra and into setResult, together with the
     * text in "smp-message", and then finishes.
     */
    private void finish(int resultCode, String messageOfResponse) {
        Intent intent = new Intent();
        intent.putExtra("smp-result-code", resultCode);
        intent.putExtra("smp-message", messageOfResponse);
        setResult(resultCode, intent);
        finish();
    }

    public static void startForExpiredAccessTokenPassingDeepLink(boolean retry, String surveyDeepLinkURL, AffiliateModel affiliateModel) {
        // Uses the live screen as the context if one exists, otherwise the module context. The
        // NEW_TASK and CLEAR_TASK flags start the activity as the root of a cleared task.
        Context context = sInstance != null ? sInstance : ReaderModuleCoreState.Instance().getContext();

        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intent.putExtra(EXTRA_NOTIFY_ACCESS_TOKEN_EXPIRED, retry);

        // For an SDK build with filled API information, "isAffiliate" makes onCreate pick the
        // affiliate path. NO_HISTORY drops the screen from the back stack once the user leaves it.
        boolean isAffiliateApp = ReaderModuleCoreState.Instance().isSDK() && affiliateModel.APIInformation().isApiInformationPopulated();
        if (isAffiliateApp) {
            intent.putExtra("isAffiliate", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }

        // The "dl" extra is added only for a non-null, non-empty URL.
        if (!TextUtils.isEmpty(surveyDeepLinkURL)) {
            intent.putExtra("dl", surveyDeepLinkURL);
        }

        context.startActivity(intent);
    }

    public static void startForInvalidAuthToken(AuthRequestProvider authRequestProvider) {
        // The auth request provider is cleared before the relaunch, which then carries
        // EXTRA_INVALID_TOKEN.
        authRequestProvider.clear();
        Context context = sInstance != null ? sInstance : ReaderModuleCoreState.Instance().getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_INVALID_TOKEN, true);
        context.startActivity(intent);
    }

    private void doAutoLogin() {
        // The state is set before handleLogIn because its redraw and isAutoLoginInProgress both
        // read it.
        mState = State.AUTO_LOGIN_IN_PROGRESS;
        handleLogIn();
    }

    private void doManualLogIn() {
        mState = State.LOGIN_IN_PROGRESS;
        handleLogIn();
    }

    private void doAutoAuthLogin() {
        // Uses the token cached by mAuthRequestProvider. Without one it only logs an exception and
        // returns, leaving the screen as it was.
        String accessToken = mAuthRequestProvider.getCachedToken();
        if (accessToken == null) {
            mIdentityObservabilityLogger.logException(
                "authentication",
                new IllegalStateException("Trying to do auto login without token")
            );
            return;
        }

        if (mFirstLoginAfterSignUp) {
            mLoginFlowTracker.logSignUpProcess("signup_auto_start");
        }

        // The view model flag is what isAutoLoginInProgress reports in auth mode. The auto-login
        // container stays visible until an error hides it.
        mLoginViewModel.setAutoLogin(true);
        mAutoLogInContainer.setVisibility(View.VISIBLE);
        doAuthLoginWithAccessToken(accessToken);
    }

    private void fetchActivationCode() {
        String country = mIdentityPreferencesManager.getCountry();
        // Uses the country saved in preferences, which the error handlers set to null.
        mReaderConfigurationModel.fetchActivationCode(country, mRpcReaderManager, mRemoteConfiguration, mReaderPreferencesManager);
    }

    private List<Analytics> getAnalyticsProviders() {
        // The list that trackUserProperties walks. mOptimizelyAnalytics is in this list and also
        // receives extra properties of its own.
        return Arrays.asList(mAnalyticsTracker, mOptimizelyAnalytics);
    }

    /**
     * NetworkError maps to the IO message and InvalidToken to the session-expired message. Every
     * other error, including GenericError and LocationPermissionDenied, falls back to the generic
     * message.
     */
    private int getErrorMessageStringRes(LoginFlowError error) {
        int errorMessageId = R.string.sumup_identity_login_error_generic_message;
        if (error instanceof LoginFlowError.NetworkError) {
            errorMessageId = R.string.sumup_error_io;
        } else if (error instanceof LoginFlowError.InvalidToken) {
            errorMessageId = getInvalidatedLoginErrorMessageStringRes();
        }

        return errorMessageId;
    }

    private int getInvalidatedLoginErrorMessageStringRes() {
        return R.string.sumup_identity_login_error_session_expired_message;
    }

    private void handleAuthException(LoginFlowError error) {
        // The dialog or relaunch happens first, then the flow result is logged with the same
        // error.
        handleAuthenticationFlowError(error);
        mLoginFlowTracker.logFlowResult(mFirstLoginAfterSignUp, mIdentityAuthLoginToggle.isEnabled(), error, isAutoLoginInProgress());
    }

    private void handleAuthFlowCancellation() {
        // Cancelling finishes the screen without setting a result.
        mLoginFlowTracker.logSSOLoginFlowCancel();
        finish();
    }

    private void handleAuthFlowSuccess(String accessToken) {
        doAuthLoginWithAccessToken(accessToken);
    }

    private void doAuthLoginWithAccessToken(String accessToken) {
        // PrepareForRegularLoginEvent is posted only for non-affiliate logins, before the RPC goes
        // out.
        if (!mIsStartedByAffiliate) {
            mEventBusWrapper.postEvent(new PrepareForRegularLoginEvent());
        }

        mRpcReaderManager.postAction(
            new rpcActionLoginWithAccessToken(accessToken),
            true,
            null,
            new LegacyLoginHandler(mLegacyLoginCallback)
        );

        // The flags switch to the new login right after posting, before any reply arrives. From
        // then on, isAutoLoginInProgress reads the view model while the toggle is on.
        mIdentityPreferencesManager.setWasLastLoginOldLogin(false);
        mIdentityPreferencesManager.setWasLastLoginNewAuthLogin(true);
    }

    private void handleAuthenticationFlowError(LoginFlowError error) {
        // Location denial shows a dialog whose button hides the auto-login container and starts
        // showAuthorization again, which asks for the permission once more.
        if (error instanceof LoginFlowError.LocationPermissionDenied) {
            DialogInterface.OnClickListener callback = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAutoLogInContainer.setVisibility(View.GONE);
                    showAuthorization();
                }
            };

            LoginUtils.showLocationPermissionDeniedDialog(this, callback);
        } else if (error instanceof LoginFlowError.NetworkError || error instanceof LoginFlowError.GenericError) {
            // The container is hidden through runOnUiThread, which runs at once on the UI thread
            // and posts otherwise, so callers on other threads are covered.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAutoLogInContainer.setVisibility(View.GONE);
                }
            });

            // The dialog's button hands recovery to a listener of AuthLoginRecoverableErrorEvent.
            DialogInterface.OnClickListener callback = (dialog, which) -> mEventBusWrapper.postEvent(
                new AuthLoginRecoverableErrorEvent(LoginActivity.this)
            );

            LoginUtils.showNewAuthLoginFailedDialog(this, callback,getErrorMessageStringRes(error));
        } else if (error instanceof LoginFlowError.InvalidToken) {
            // An invalid token relaunches the screen through mLoginIntentProvider.
            mLoginIntentProvider.startForInvalidAuthToken();
        } else {
            // Any other error type is not shown to the user; it is only logged as an exception.
            mIdentityObservabilityLogger.logException(
                "authentication",
                new IllegalStateException("Invalid login flow error " + error)
            );
        }
    }

    private void handleCancelUnauthenticatedPaymentInitiation(String interactionId) {
        // Cancels the pending payment consent and receives the resulting URL through the
        // Continuation callbacks, with an empty coroutine context.
        mCancelConsentUnauthenticatedUseCase.invoke(interactionId, new Continuation<String>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resume(String completeUrl) {
                // Opening the URL and any exception it raises are logged, and the finally block
                // still leaves the screen.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(completeUrl));
                    startActivity(i);
                } catch (Exception e) {
                    Log.e("handleCancelUnauthenticatedPaymentInitiation", "resume: " + e.getMessage());
                } finally {
                    // The superclass back-press is called on purpose: this class's onBackPressed
                    // would see the interactionId extra again and start another cancellation.
                    runOnUiThread(LoginActivity.super::onBackPressed);
                }
            }

            @Override
            public void resumeWithException(Throwable e) {
                Log.e("handleCancelUnauthenticatedPaymentInitiation", "resumeWithException: " + e.getMessage());
                // A failed cancellation also leaves the screen, after logging the error.
                runOnUiThread(LoginActivity.super::onBackPressed);
            }
        });
    }

    /**
     * Clears both field errors and then reports only the first problem, checking the email before
     * the password. For example, an empty email shows "missing" and stops, so an empty password is
     * not flagged in the same attempt.
     */
    private boolean handleLogInValidation(String email, String password) {
        // Reset errors
        mEmailWrapper.setError(null);
        mPasswordWrapper.setError(null);

        // Check for a valid email address.
        if (email.isEmpty()) {
            setError(mEmailWrapper, R.string.sumup_login_error_email_missing);
            return false;
        } else if (!Utils.isEmailValid(email)) {
            setError(mEmailWrapper, R.string.sumup_login_error_email_invalid);
            return false;
        }

        // Check for a password.
        if (password.isEmpty()) {
            setError(mPasswordWrapper, R.string.sumup_login_error_password_missing);
            return false;
        }

        return true;
    }

    private void handleNullDataAuthFailure() {
        // Missing auth data is treated as an invalid token: the screen is relaunched and the flow
        // result is logged with InvalidToken.
        handleAuthenticationFlowError(LoginFlowError.InvalidToken.INSTANCE);
        mLoginFlowTracker.logFlowResult(mFirstLoginAfterSignUp, mIdentityAuthLoginToggle.isEnabled(), LoginFlowError.InvalidToken.INSTANCE, isAutoLoginInProgress());
    }

    private void initAuthLogin() {
        // With an authorized provider, the cached token is sent right away. Otherwise the
        // authorization flow starts and a started flow is logged.
        if (mAuthRequestProvider.isAuthorized()) {
            doAutoAuthLogin();
        } else {
            mLoginFlowTracker.logStartedFlow(false, mIdentityAuthLoginToggle.isEnabled());
            showAuthorization();
            // The migration toast appears once: the form-login flag is cleared right after it is
            // shown.
            if (mIdentityPreferencesManager.getWasLastLoginOldLogin()) {
                showAuthLoginMigrationMessage();
                mIdentityPreferencesManager.setWasLastLoginOldLogin(false);
            }
        }
    }

    private boolean isAutoLoginInProgress() {
        // In auth mode, once the last login is not marked as form-based, the view model's flag is
        // used. Otherwise the result comes from mState; a null view model also falls back to
        // mState.
        if (mIdentityAuthLoginToggle.isEnabled() && !mIdentityPreferencesManager.getWasLastLoginOldLogin()) {
            if (mLoginViewModel != null) {
                return mLoginViewModel.isAutoLogin();
            }
        }

        return mState == State.AUTO_LOGIN_IN_PROGRESS;
    }

    private boolean isLoginInProgress() {
        // True for both progress states, so menu clicks and onResume field refills are blocked
        // during either kind of login.
        return mState == State.LOGIN_IN_PROGRESS || mState == State.AUTO_LOGIN_IN_PROGRESS;
    }

    private void logInWithAccessToken(RpcEventProgressHelper.RpcEventHandler handler) {
        // The token comes from APIInformation, which onCreate fills from the launch intent in SDK
        // form logins.
        mRpcReaderManager.postAction(new rpcActionLoginWithAccessToken(mAffiliateModel.APIInformation().getAccessToken()), true, null, handler);
    }

    private void logInWithPassword(String email, String password, boolean shouldRemoveHash, RpcEventProgressHelper.RpcEventHandler handler) {
        // shouldRemoveHash is true when the password field still holds the stored hashed value, as
        // handleLogIn decides.
        mRpcReaderManager.postAction(new rpcActionLoginWithPassword(email, password, shouldRemoveHash), true, null, handler);
    }

    private void openSignup() {
        // Check for Register application
        if (mConfigProvider.isRegisterApp()) {
            showQrCodeDialog("SIGN_UP");
        } else {
            if (!mPermissionUtils.hasLocationPermissions(this)) {
                // The grant answer returns to onRequestPermissionsResult under the sign-up code,
                // which then calls openSignup again. Until then the form is set back to IDLE.
                mPermissionUtils.requestLocationPermissions(this, REQUEST_LOCATION_PERMISSIONS_SIGNUP, -1);
                updateUiForState(State.IDLE);
            } else {
                Location location = mLocationManager.getLatestLocation();
                // Without a location fix, only the location dialog is shown and sign-up does not
                // open.
                if (location == null) {
                    LocationHelper.showLocationDialog(this);
                } else {
                    mLoginFlowTracker.logStartedFlow(true, mIdentityAuthLoginToggle.isEnabled());

                    // The path is the lower-case locale followed by "/signup"; for a locale string
                    // "de" it is "de/signup".
                    final String subUrl = LocaleUtils.getLowerCaseLocale() + "/signup";

                    // A bus listener opens the sign-up page. Its result comes back to
                    // onActivityResult under REQUEST_SIGNUP.
                    mEventBusWrapper.postEvent(new OpenDashboardEvent(this, subUrl, location, REQUEST_SIGNUP));
                }
            }
        }
    }

    private void populateFields() {
        // The auth layout has no form fields, so nothing is filled in.
        if (mIdentityAuthLoginToggle.isEnabled()) {
            return;
        }

        mEmailField.setText(mIdentityPreferencesManager.getEmailAddress());
        // The field is filled with the stored hashed password, not the real one. handleLogIn later
        // compares the field against this value to tell whether the user typed a new password.
        String dummyString = mIdentityPreferencesManager.getHashedPassword();
        mPasswordField.setText(dummyString);
        if (dummyString != null) {
            mPasswordWrapper.setPasswordVisibilityToggleEnabled(true);
        }
    }

    private void requestLocationPermission() {
        if (!mPermissionUtils.hasLocationPermissions(this)) {
            // Only the form mode asks for the permission dialog to be shown.
            boolean showPermissionRequestDialog = !mIdentityAuthLoginToggle.isEnabled();
            mPermissionUtils.requestLocationPermissions(this, REQUEST_LOCATION_PERMISSIONS_LOGIN, RC_LOCATION_SETTINGS, showPermissionRequestDialog);
        }
    }

    private void setError(TextInputLayout wrapper, int errorString) {
        wrapper.setError(getString(errorString));
        wrapper.requestFocus();
    }

    private void setUpViews()  {
        // The auto-login container exists in both layouts. Everything after the early return is
        // wired only for the form layout, so those fields stay null in auth mode.
        mAutoLogInContainer = findViewById(R.id.container_auto_login);
        if (mIdentityAuthLoginToggle.isEnabled()) {
            return;
        }

        mLoginContainer = findViewById(R.id.container_login);
        mAutoEmailView = (TextView) findViewById(R.id.tv_auto_email);
        mEmailField = (ClearableAutoCompleteTextView) findViewById(R.id.email);
        mEmailWrapper = (TextInputLayout) findViewById(R.id.wrapper_email);
        mPasswordField = (EditText) findViewById(R.id.password);
        mPasswordField.setImeActionLabel(getString(R.string.sumup_login_btn_log_in), EditorInfo.IME_ACTION_GO);
        mPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Triggers on the keyboard's Go action, or on a hardware Enter key only when the
                // key is released, so one key press does not start two logins.
                if (id == EditorInfo.IME_ACTION_GO ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && keyEvent.getAction() == KeyEvent.ACTION_UP)) {
                    doManualLogIn();
                }
                // Returning false lets the default editor handling run as well.
                return false;
            }
        });
        mPasswordWrapper = (TextInputLayout) findViewById(R.id.wrapper_password);
        // Checking whether Application start as SDK.
        if (!mConfigProvider.isSdk()) {
            // Non-SDK builds set a plain sans-serif font on the wrapper; SDK builds get a font
            // that changes while typing.
            mPasswordWrapper.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        } else {
            setSdkPasswordFont();
        }
        mPasswordWrapper.setPasswordVisibilityToggleEnabled(true);

        mLogInButton = (Button) findViewById(R.id.btn_log_in);
        mLogInButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleLogIn(view);
                    }
                }
        );
        mLogInSpinnerContainer = findViewById(R.id.login_spinner);
        mForgotPasswordView = (TextView) findViewById(R.id.btn_forgot_password);
        // Sign-up is not offered in SDK builds.
        if (mConfigProvider.isSdk()) {
            return;
        }

        mSignUpLink = (TextView) findViewById(R.id.btn_sign_up);
        mSignUpLink.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sign-up opens first, and the click is tracked afterwards.
                        openSignup();
                        LoginFlowTracking.trackSignupClicked(mAnalyticsTracker, mIdentityAuthLoginToggle.isEnabled());
                    }
                }
        );
        mSignUpLink.setVisibility(View.VISIBLE);
        mSignupText = (TextView) findViewById(R.id.sign_up_text);
        mSignupText.setVisibility(View.VISIBLE);
    }

    private void showAuthLoginMigrationMessage() {
        // Joins the title and content strings with ". " into one long toast.
        String message = getString(
            R.string.sumup_identity_migration_to_auth_login_message_title)
                + ". " + getString(R.string.sumup_identity_migration_to_auth_login_message_content);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void showAuthorization() {
        // Asks for location permission without waiting for the answer. If the permission is
        // denied, onRequestPermissionsResult later shows the denial dialog.
        requestLocationPermission();

        mAuthRequestProvider.initCallerActivity(this);
        // Starts the login with the stored email address.
        mLoginViewModel.login(mIdentityPreferencesManager.getEmailAddress());
        // Old observers are removed before a new one is added, because retries and the settings
        // result call this method again and would otherwise stack duplicate handlers.
        mLoginViewModel.getOnLoginAction().removeObservers(this);
        mLoginViewModel.getOnLoginAction().observe(this, loginAction -> {
            // A token goes to the access-token login. Errors, cancellation and missing data each
            // go to their own handler, and any other action type is ignored.
            if (loginAction instanceof OnAuthLoginAction.Succeeded) {
                handleAuthFlowSuccess(((OnAuthLoginAction.Succeeded) loginAction).getToken());
            } else if (loginAction instanceof OnAuthLoginAction.AuthRequestError) {
                handleAuthException(((OnAuthLoginAction.AuthRequestError) loginAction).getLoginFlowError());
            }else if (loginAction instanceof OnAuthLoginAction.AuthCancelled) {
                handleAuthFlowCancellation();
            } else if (loginAction instanceof OnAuthLoginAction.NullDataFailure) {
                handleNullDataAuthFailure();
            }
        });
    }

    private void showQrCodeDialog(String action) {
        // Implicit intent whose action is the module's package name plus ".action.SHOW_URL_QR".
        // The extra is "SIGN_UP" or "FORGOT_PASSWORD", depending on the caller.
        Intent showQrCodeDialogIntent = new Intent(ReaderModuleCoreState.Instance().getContext().getPackageName() + ".action.SHOW_URL_QR");
        showQrCodeDialogIntent.putExtra("url_dialog_action", action);
        startActivity(showQrCodeDialogIntent);
    }

    private void trackUserProperties() {
        // Each provider in getAnalyticsProviders gets the merchant code as user ID, plus country,
        // currency and category properties.
        for (Analytics analytics : getAnalyticsProviders()) {
            analytics.setUserID(mIdentityModel.getMerchantCode());
            analytics.setUserProperty("country_code", mIdentityModel.getBusinessCountryCode());
            analytics.setUserProperty("currency_code", mIdentityModel.getServerCurrencyCode());
            analytics.setUserProperty("mcc", mIdentityModel.getBusinessCategoryCode());
        }
        // mOptimizelyAnalytics also gets platform, app version and merchant code, and its
        // country_code is written a second time with the same value.
        mOptimizelyAnalytics.setUserProperty("system_name", "android");
        mOptimizelyAnalytics.setUserProperty("app_version", mDeviceInfo.getAppVersionName());
        mOptimizelyAnalytics.setUserProperty("merchant_code", mIdentityModel.getMerchantCode());
        mOptimizelyAnalytics.setUserProperty("country_code", mIdentityModel.getBusinessCountryCode());
    }

    private void updateUiForCurrentState() {
        // After LOGIN_COMPLETE, every redraw returns at once. This also keeps
        // finalizeAffiliateLogin from touching form views in auth mode.
        if (mState == State.LOGIN_COMPLETE) {
            // No more UI updates after we flagged that the login is complete.
            return;
        }

        boolean loginInProgress = isLoginInProgress();

        // Each redraw outside a login logs a started flow. onResume and every return to IDLE
        // therefore log it again.
        if (!loginInProgress) {
            mLoginFlowTracker.logStartedFlow(false, mIdentityAuthLoginToggle.isEnabled());
            mLoginContainer.setVisibility(View.VISIBLE);
        }

        // Every input and the forgot-password link are disabled during either kind of login.
        mEmailField.setEnabled(!loginInProgress);
        mPasswordField.setEnabled(!loginInProgress);
        mLogInButton.setEnabled(!loginInProgress);
        mForgotPasswordView.setEnabled(!loginInProgress);

        // Show the auto login screen or a progress spinner while logging in.
        if (mState == State.AUTO_LOGIN_IN_PROGRESS) {
            mAutoLogInContainer.setVisibility(View.VISIBLE);
            mLoginContainer.setVisibility(View.INVISIBLE);
            mAutoEmailView.setText(mEmailField.getText());
            getSupportActionBar().hide();
        } else {
            mLoginContainer.setVisibility(View.VISIBLE);
            mAutoLogInContainer.setVisibility(View.GONE);
            getSupportActionBar().show();
            // Manual login blanks the button text and shows the spinner in its place. IDLE
            // restores the label and hides the spinner.
            if (mState == State.LOGIN_IN_PROGRESS) {
                mLogInButton.setText("");
                mLogInSpinnerContainer.setVisibility(View.VISIBLE);
            } else {
                mLogInButton.setText(R.string.sumup_login_btn_log_in);
                mLogInSpinnerContainer.setVisibility(View.GONE);
                mAutoLogInContainer.setVisibility(View.GONE);
            }
        }
    }

    private void updateUiForState(State state) {
        // The state is stored first, because updateUiForCurrentState reads only the field.
        mState = state;
        updateUiForCurrentState();
    }

    // region Click listeners

    public void handleForgotPassword(View view) {
        // The register app shows a QR code. Other builds open the environment's reset-password URL
        // through mUrlUtils.
        if (mConfigProvider.isRegisterApp()) {
            showQrCodeDialog("FORGOT_PASSWORD");
        } else {
            mUrlUtils.openUrl(this, Uri.parse(mEnvironmentHandler.getResetPasswordUrl()));
        }
    }

    public void handleLogIn(View view) {
        // Every tap on the login button leads to a manual login, even while one is already
        // running.
        doManualLogIn();
    }
    // endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In auth mode, only the location-settings result is handled. It restarts the
        // authorization if permission is now granted, or asks again otherwise. Every other result
        // is ignored.
        if (mIdentityAuthLoginToggle.isEnabled()) {
            if (requestCode == RC_LOCATION_SETTINGS) {
                if (mPermissionUtils.hasLocationPermissions(this)) {
                    showAuthorization();
                } else {
                    requestLocationPermission();
                }
            }

            return;
        }

        // In the form mode, only a successful return from sign-up continues.
        if (requestCode != REQUEST_SIGNUP || resultCode != RESULT_OK) {
            return;
        }

        mFirstLoginAfterSignUp = true;
        // The fields are filled from preferences before the automatic login reads them.
        populateFields(); // populate the username and password
        doAutoLogin();
        LoginFlowTracking.trackSignupSuccess(mAnalyticsTracker, mIdentityAuthLoginToggle.isEnabled());
        // Logged after doAutoLogin, so the auto-login flag is true unless handleLogIn has already
        // set the state back to IDLE because of missing permission or failed validation.
        mLoginFlowTracker.logFlowResult(mFirstLoginAfterSignUp, mIdentityAuthLoginToggle.isEnabled(), null, isAutoLoginInProgress());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (mConfigProvider.isRegisterApp()) {
            // Only the register app adds the login menu, which includes the Wi-Fi settings item.
            getMenuInflater().inflate(R.menu.menu_login, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While a login runs, every menu item is refused, including Up.
        if (isLoginInProgress()) {
            return false;
        }

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else if(id == R.id.menu_wifi_setting) {
            // Wi-Fi settings are only opened for the Register app.
            if (mConfigProvider.isRegisterApp()) {
                Intent intent = new Intent().setAction(Settings.ACTION_WIFI_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // In the form mode, the stored password is cleared on every back press.
        if (!mIdentityAuthLoginToggle.isEnabled()) {
            mIdentityPreferencesManager.setPassword(null);
        }

        String interactionId = getIntent().getStringExtra("interactionId");

        // Without an interactionId the screen closes normally. With one, the payment consent is
        // cancelled first, and its callbacks then close the screen.
        if (interactionId == null) {
            super.onBackPressed();
        } else {
            handleCancelUnauthenticatedPaymentInitiation(interactionId);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance is not
        // dropped when an older one is destroyed.
        if (sInstance == this) {
            sInstance = null;
        }
        mEventBusWrapper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // In auth mode this returns early; in the form mode it stops the location scanning that
        // onResume started.
        if (mIdentityAuthLoginToggle.isEnabled()) {
            return;
        }

        if(mPermissionUtils.hasLocationPermissions(this)){
            mLocationManager.endLocationScanning();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Notify Merchant about access token expired
        if (intent.getBooleanExtra(EXTRA_NOTIFY_ACCESS_TOKEN_EXPIRED, false)) {
            if(mConfigProvider.isSdk()) {
                if (mConfigProvider.isSdk() && mAffiliateModel.APIInformation().getAccessToken() != null) {
                    mReaderAffiliateHelper.sendAffiliateResponse(LoginActivity.this, 5, "Invalid access token", false);
                }
                else {
                    ViewUtils.showMessage(this, getString(R.string.sumup_login_session_expired), null, new Runnable() {
                        @Override
                        public void run() {
                            // The retry uses the cached token in auth mode and stored credentials
                            // in the form mode, and does nothing when neither is available.
                            if (mIdentityAuthLoginToggle.isEnabled()) {
                                if (mAuthRequestProvider.isAuthorized()) {
                                    doAutoAuthLogin();
                                }
                            } else {
                                if (LoginUtils.canLogInImmediately(mIdentityPreferencesManager, mAffiliateModel)) {
                                    doAutoLogin();
                                }
                            }
                        }
                    });
                }
            }
            else {
                ViewUtils.showMessage(this, getString(R.string.sumup_login_session_expired));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // A cancelled request gives empty arrays, which count as a denial.
            case REQUEST_LOCATION_PERMISSIONS_LOGIN: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant resumes the form login, which starts as a manual login even if it
                    // was first automatic. In auth mode, the authorization flow that is already
                    // running needs no restart.
                    if (!mIdentityAuthLoginToggle.isEnabled() || mIdentityPreferencesManager.getWasLastLoginOldLogin()) {
                        doManualLogIn();
                    }
                } else {
                    // A denial is reported to an SDK partner that holds a token, marks the
                    // coarse-location permission as askable again, and in auth mode shows the
                    // location-denied dialog.
                    if (mConfigProvider.isSdk() && mAffiliateModel.APIInformation().getAccessToken() != null) {
                        mReaderAffiliateHelper.sendAffiliateResponse(sInstance, ResultCode.ERROR_PERMISSION_DENIED,
                                "Location permission denied", false);
                    }
                    mPermissionUtils.setCanAskPermission(this, "android.permission.ACCESS_COARSE_LOCATION");
                    if (mIdentityAuthLoginToggle.isEnabled()) {
                        handleAuthenticationFlowError(LoginFlowError.LocationPermissionDenied.INSTANCE);
                    }
                }
                break;
            }
            // Granting permission for sign-up restarts openSignup; refusing it closes the screen.
            case REQUEST_LOCATION_PERMISSIONS_SIGNUP:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openSignup();
                } else {
                    mPermissionUtils.setCanAskPermission(this, "android.permission.ACCESS_COARSE_LOCATION");
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In auth mode, the view model handles a return to the screen once the last login is no
        // longer marked as form-based.
        if (mIdentityAuthLoginToggle.isEnabled() && !mIdentityPreferencesManager.getWasLastLoginOldLogin()) {
            if (mLoginViewModel != null) {
                mLoginViewModel.handleReturningToLoginAfterLogout();
            }
        } else {
            if (mPermissionUtils.hasLocationPermissions(this)) {
                // Scanning started here is stopped in onPause.
                mLocationManager.startLocationScanning(true);
            }
            // Fields are refilled and focused only when no login is running, so an ongoing login
            // keeps what it submitted.
            if (!isLoginInProgress()) {
                populateFields();
                focusEditTextFields();
            }
            // Returning to this screen after LOGIN_COMPLETE means it was not closed, so the state
            // goes back to IDLE and the form becomes usable again.
            if (mState == State.LOGIN_COMPLETE) {
                // We weren't finished after all.
                mState = State.IDLE;
            }
            updateUiForCurrentState();
        }
    }

    public void setSdkPasswordFont() {
        // The field starts in a light font; the watcher below switches fonts as text appears and
        // disappears.
        final Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        mPasswordField.setTypeface(typeface);

        // Monospace while a password is being typed, the light font while the field is empty
        mPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // When the field becomes empty again, the light font and the visibility toggle
                // come back.
                if (s.length() == 0) {
                    mPasswordField.setTypeface(typeface);
                    mPasswordWrapper.setPasswordVisibilityToggleEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Typing the first character switches to monospace. For example, "a" typed into an
                // empty field has length 0 and after 1 before the change, so the font changes.
                if (s.length() == 0 && after > 0) {
                    mPasswordField.setTypeface(Typeface.MONOSPACE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }
        });
    }

    private void handleLogIn()  {
        // Without location permission, the login stops: the request goes out, the form returns to
        // IDLE, and a grant later restarts the login through onRequestPermissionsResult.
        if(!mPermissionUtils.hasLocationPermissions(this)) {
            boolean showPermissionRequestDialog = !mIdentityAuthLoginToggle.isEnabled();
            mPermissionUtils.requestLocationPermissions(this, REQUEST_LOCATION_PERMISSIONS_LOGIN, -1, showPermissionRequestDialog);
            updateUiForState(State.IDLE);
            return;
        }

        String username = mEmailField.getText().toString().trim();
        String password = mPasswordField.getText().toString();

        // Validation is skipped when an affiliate access token is present.
        if (mAffiliateModel.APIInformation().getAccessToken() == null) {
            if (!handleLogInValidation(username, password)) {
                // On a validation failure, the state is reset without a redraw, since the form was
                // never disabled for this attempt.
                mState = State.IDLE;
                return;
            }
        }

        // Redraws with the progress state that the caller already set.
        updateUiForCurrentState();
        mIdentityPreferencesManager.setUserName(username);

        // A field that still holds the stored hash means the user did not type a new password. For
        // example, if the stored hash is "h" and the field reads "h", the hash is sent with
        // shouldRemoveHash true and setPassword is skipped.
        boolean dummyPassword = password.equals(mIdentityPreferencesManager.getHashedPassword());
        if (!dummyPassword) {
            mIdentityPreferencesManager.setPassword(password);
        }

        mLoginFlowTracker.autoLoginStarted();
        mLoginFlowTracker.appAuthLoginStarted();

        RpcEventProgressHelper.RpcEventHandler handler;
        if (mIsStartedByAffiliate) {
            handler = new AffiliateLoginHandler();
        } else {
            // Non-affiliate logins post PrepareForRegularLoginEvent before the handler is created.
            mEventBusWrapper.postEvent(new PrepareForRegularLoginEvent());
            handler = new LoginHandler();
        }

        // The old access token is cleared before either request goes out.
        mIdentityModel.clearAccessToken();
        // SDK builds holding a partner token log in with that token. Every other case sends the
        // username and the typed password or the stored hash.
        if (mConfigProvider.isSdk() && mAffiliateModel.APIInformation().getAccessToken() != null) {
            logInWithAccessToken(handler);
        } else {
            logInWithPassword(
                username,
                dummyPassword ? mIdentityPreferencesManager.getHashedPassword() : password,
                dummyPassword,
                handler);
        }
    }

    private void focusEditTextFields() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Focus goes to the first field still to fill: the email if it is empty, otherwise the
        // password. The keyboard opens for that field.
        if(mEmailField.getText().toString().isEmpty()) {
            mEmailField.requestFocus();
            imm.showSoftInput(mEmailField, 0);
        } else {
            mPasswordField.requestFocus();
            imm.showSoftInput(mPasswordField, 0);
        }
    }

    private void finalizeAffiliateLogin() {
        // Once LOGIN_COMPLETE is set, the redraw inside updateUiForState returns at once.
        updateUiForState(State.LOGIN_COMPLETE);

        // When the screen is finishing or running in an SDK build, the SUCCESSFUL result and
        // message are set and the registered instance is finished. Otherwise, a bus listener
        // receives AffiliateLoginFinalizedEvent and decides the next step.
        if (isFinishing() || mConfigProvider.isSdk()) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("smp-result-code", ResultCode.SUCCESSFUL);
            returnIntent.putExtra("smp-message", "Login successful");
            setResult(ResultCode.SUCCESSFUL, returnIntent);

            finishStatic();
        } else {
            mEventBusWrapper.postEvent(new AffiliateLoginFinalizedEvent(this));
        }
    }
}
