/*
 * Sends login and sign-up funnel events to an Analytics instance through static helpers that need
 * no object. Welcome-screen clicks, successes and complete-profile events carry a Bundle whose
 * "method" is "sso" or "in_app". The trackAuthMigration helpers and
 * trackMainScreenPresentationAfterAuthMigration send the pre-auth event names with no parameters.
 */
package com.fenvevo.merchant.reader.identitylib.observability;

import android.os.Bundle;

import com.fenvevo.analyticskit.Analytics;

public class LoginFlowTracking {

    /**
     * These event names are public so other code can match them, while the pre-auth names stay
     * private to this class.
     */
    public static final String EVENT_LOGIN_CLICKED = "welcome_screen_login_clicked";
    public static final String EVENT_SIGNUP_CLICKED = "welcome_screen_sign_up_clicked";

    public static final String EVENT_LOGIN_SUCCESS = "login";
    public static final String EVENT_SIGNUP_SUCCESS = "sign_up";

    public static final String EVENT_COMPLETE_PROFILE_AFTER_LOGIN = "completeprof_present_after_login";
    public static final String EVENT_COMPLETE_PROFILE_AFTER_SIGNUP = "completeprof_present_after_signup";

    // Pre auth events
    private static final String EVENT_PRE_AUTH_STARTED = "preauth_start";
    /**
     * Sent with null parameters, unlike the events above, which always carry "method".
     */
    private static final String EVENT_PRE_AUTH_SCREEN_CANCELED = "preauth_canceled";
    private static final String EVENT_PRE_AUTH_SCREEN_PRESENTED = "preauth_screen_present";
    private static final String EVENT_PRE_AUTH_MAIN_SCREEN_PRESENTATION = "main_screen_present_after_preauth";

    /**
     * Key and values for the single parameter that the click, success and complete-profile events
     * attach.
     */
    private static final String METHOD = "method";
    private static final String METHOD_IN_APP = "in_app";
    private static final String METHOD_SSO = "sso";

    /**
     * Builds a new Bundle on each call, so no parameters are shared between events; true gives
     * method=sso and false gives method=in_app.
     */
    private static Bundle generateTrackingParams(boolean isUsingSSO) {
        Bundle params = new Bundle();
        params.putString(METHOD, isUsingSSO ? METHOD_SSO : METHOD_IN_APP);
        return params;
    }

    public static void trackLoginClicked(Analytics analytics, boolean isUsingSSO) {
        analytics.trackEvent(EVENT_LOGIN_CLICKED, generateTrackingParams(isUsingSSO));
    }

    public static void trackSignupClicked(Analytics analytics, boolean isUsingSSO) {
        analytics.trackEvent(EVENT_SIGNUP_CLICKED, generateTrackingParams(isUsingSSO));
    }

    public static void trackLoginSuccess(Analytics analytics, boolean isUsingSSO) {
        analytics.trackEvent(EVENT_LOGIN_SUCCESS, generateTrackingParams(isUsingSSO));
    }

    public static void trackSignupSuccess(Analytics analytics, boolean isUsingSSO) {
        analytics.trackEvent(EVENT_SIGNUP_SUCCESS, generateTrackingParams(isUsingSSO));
    }

    /**
     * The sign-up flag picks the event name and the SSO flag picks the method. For example, (true,
     * true) sends "completeprof_present_after_signup" with method=sso, and (false, false) sends
     * "completeprof_present_after_login" with method=in_app.
     */
    public static void trackCompleteProfile(Analytics analytics, boolean isUsingSSO, boolean isLoiginUsingSignUp) {
        String event = isLoiginUsingSignUp ? EVENT_COMPLETE_PROFILE_AFTER_SIGNUP : EVENT_COMPLETE_PROFILE_AFTER_LOGIN;
        analytics.trackEvent(event, generateTrackingParams(isUsingSSO));
    }

    /**
     * Passes null parameters to analytics.trackEvent.
     */
    public static void trackAuthMigrationStarted(Analytics analytics) {
        analytics.trackEvent(EVENT_PRE_AUTH_STARTED, null);
    }

    public static void trackAuthMigrationCanceled(Analytics analytics) {
        analytics.trackEvent(EVENT_PRE_AUTH_SCREEN_CANCELED, null);
    }

    public static void trackAuthMigrationScreenPresented(Analytics analytics) {
        analytics.trackEvent(EVENT_PRE_AUTH_SCREEN_PRESENTED, null);
    }

    /**
     * Sends "main_screen_present_after_preauth" with no parameters.
     */
    public static void trackMainScreenPresentationAfterAuthMigration(Analytics analytics) {
        analytics.trackEvent(EVENT_PRE_AUTH_MAIN_SCREEN_PRESENTATION, null);
    }

}
