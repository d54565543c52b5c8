/*
 * Shows login and error dialogs on an Activity and decides whether saved credentials allow logging
 * in at once. Errors are routed by code: 515 opens a server-maintenance message through ViewUtils,
 * and any other code sends the message to RpcEventProgressHelper. Every dialog here is a
 * non-cancelable AlertDialog that hands control back through the caller's listeners. The location
 * and new-auth variants post to the UI thread, and the new-auth ones first drop the call if the
 * Activity is gone.
 */
package com.fenvevo.merchant.reader.identitylib.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.fenvevo.base.common.util.ViewUtils;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

public class LoginUtils {

	private static void showServerMaintenanceDialog(final Activity activity){
		ViewUtils.showMessage(activity,com.fenvevo.merchant.reader.util.Utils.getString(com.fenvevo.merchant.reader.R.string.sumup_service_unavailable_message),com.fenvevo.merchant.reader.util.Utils.getString(com.fenvevo.merchant.reader.R.string.sumup_service_unavailable_title));
	}
	
	/**
	 * Dispatches on the numeric code alone. For 515 the message is ignored. For every other code,
	 * including 0, the message goes unchanged to RpcEventProgressHelper, which never receives the
	 * activity.
	 */
	public static void showErrorMessage(final Activity activity,int code,String message){
		switch (code) {
		//Server maintenance
		case 515:
			showServerMaintenanceDialog(activity);
			break;

		default:
			RpcEventProgressHelper.displayErrorMessage(message);
			break;
		}
	}
	
	/**
	 * Convenience overload that unpacks an rpcEvent's code and printable message and then applies
	 * the same 515 rule.
	 */
	public static void showErrorMessage(final Activity activity,rpcEvent errorEvent){
		showErrorMessage(activity, errorEvent.getErrorCode(), errorEvent.getPrintableErrorMessage());
	}

	/**
	 * True when both a stored email and a hashed password exist, or, in SDK mode only, when the
	 * affiliate's API information holds an access token. For example, an SDK session with a token
	 * but no saved email can still log in at once. Because of short-circuiting, affiliateModel is
	 * read only when the saved credentials are incomplete and SDK mode is on.
	 */
	public static boolean canLogInImmediately(IdentityPreferencesManager identityPreferencesManager, AffiliateModel affiliateModel) {
		return (identityPreferencesManager.getEmailAddress() != null && identityPreferencesManager.getHashedPassword() != null) ||
				(ReaderModuleCoreState.Instance().isSDK() && affiliateModel.APIInformation().getAccessToken() != null);
	}

	/**
	 * Posts to the UI thread so it can be called from a background callback. Since cancel is
	 * disabled, only OK, and therefore onOkListener, closes the dialog.
	 */
	public static void showLocationPermissionDeniedDialog(final Activity activity, final DialogInterface.OnClickListener onOkListener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle(com.fenvevo.merchant.reader.util.Utils.getString(com.fenvevo.merchant.reader.R.string.sumup_login_failed_title))
						.setMessage(com.fenvevo.merchant.reader.R.string.sumup_identity_login_location_permission_denied_message)
						.setPositiveButton(com.fenvevo.merchant.reader.R.string.sumup_btn_ok, onOkListener)
						.setCancelable(false)
						.create()
						.show();
			}
		});
	}

	/**
	 * Unlike its neighbours, this builds and shows the dialog on the calling thread and does not
	 * check the Activity state. Callers must already be on the UI thread with a live Activity.
	 */
	public static void showLoginFailedDialog(final Activity activity, final DialogInterface.OnClickListener onOkListener) {
		new AlertDialog.Builder(activity)
				.setTitle(com.fenvevo.merchant.reader.util.Utils.getString(com.fenvevo.merchant.reader.R.string.sumup_login_failed_title))
				.setMessage(com.fenvevo.merchant.reader.util.Utils.getString(com.fenvevo.merchant.reader.R.string.sumup_login_failed_message))
				.setPositiveButton(com.fenvevo.merchant.reader.R.string.sumup_btn_ok, onOkListener)
				.setCancelable(false)
				.create()
				.show();
	}

	public static void showNewAuthLoginFailedDialog(final Activity activity, final DialogInterface.OnClickListener onOkListener, @StringRes final int messageRes) {
		// Returns silently when the Activity is null, destroyed or finishing, so in that case the
		// listener is never called.
		if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle(com.fenvevo.merchant.reader.util.Utils.getString(com.fenvevo.merchant.reader.R.string.sumup_error))
						.setMessage(com.fenvevo.merchant.reader.util.Utils.getString(messageRes))
						.setPositiveButton(com.fenvevo.merchant.reader.R.string.sumup_btn_ok, onOkListener)
						.setCancelable(false)
						.create()
						.show();
			}
		});
	}

	/**
	 * Two-button variant: Retry calls onRetryListener and Cancel calls onCancelListener. With
	 * cancel disabled, the user has to pick one of them.
	 */
	public static void showNewAuthRefreshTokenFailedDialog(final Activity activity, final DialogInterface.OnClickListener onRetryListener, final DialogInterface.OnClickListener onCancelListener, @StringRes final int messageRes) {
		if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle(com.fenvevo.merchant.reader.util.Utils.getString(com.fenvevo.merchant.reader.R.string.sumup_error))
						.setMessage(com.fenvevo.merchant.reader.util.Utils.getString(messageRes))
						.setPositiveButton(com.fenvevo.merchant.reader.R.string.sumup_btn_retry, onRetryListener)
						.setNegativeButton(com.fenvevo.merchant.reader.R.string.sumup_btn_cancel, onCancelListener)
						.setCancelable(false)
						.create()
						.show();
			}
		});
	}

	public static final String EXTRA_INTERACTION_ID = "interactionId";
	public static final String EXTRA_SSO_SIGNUP = "ssoSignUp";
	public static final String EXTRA_AFFILIATE = "isAffiliate";
}
