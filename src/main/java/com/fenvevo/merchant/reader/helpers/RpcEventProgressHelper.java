/*
 * Handles RPC events that end a request with a progress dialog. onEvent first dismisses the
 * dialog, then routes the event to onError or onSuccess by its error flag, and finally runs an
 * optional completion handler once. SimpleActionHandler turns the outcome into a toast or a titled
 * message. The static helpers finish a pending dialog or handler and display an error toast
 * through the module's stored context.
 */
package com.fenvevo.merchant.reader.helpers;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.util.ViewUtils;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

public class RpcEventProgressHelper {

	/**
	 * Callback that receives a finished RPC event.
	 */
	public interface RpcEventHandler<T extends rpcEvent> {
		public void onEvent(T event);
	}

	/**
	 * Subclasses supply onError and onSuccess; the dismiss-and-dispatch order in onEvent is fixed.
	 */
	public static abstract class ResponseProgressHandler<T extends rpcEvent> implements RpcEventHandler<T> {
		private Dialog mProgressIndicator;
		private RpcEventHandler<T> mOnCompleteHandler;

		public ResponseProgressHandler() {
		}

		public ResponseProgressHandler(Dialog progressIndicator) {
			mProgressIndicator = progressIndicator;
		}

		public Dialog getProgressIndicator() {
			return mProgressIndicator;
		}

		/**
		 * With this constructor no progress dialog is set, so onEvent only dispatches the event
		 * and runs the completion callback.
		 */
		public ResponseProgressHandler(RpcEventHandler<T> onComplete) {
			mOnCompleteHandler = onComplete;
		}

		public abstract void onError(rpcEvent event);

		public abstract void onSuccess(T event);

		@SuppressWarnings("unchecked")
		@Override
		public final void onEvent(T event) { // don't override this
			// A dialog that is no longer attached can throw IllegalArgumentException on dismiss;
			// that exception is swallowed so the result is still delivered.
			try {
				if (mProgressIndicator != null && mProgressIndicator.isShowing()) {
					mProgressIndicator.dismiss();
				}
			} catch (IllegalArgumentException e) {
				e.getMessage();
			} finally {
				// Clearing the reference means a second event skips the dismiss step.
				mProgressIndicator = null;
			}

			// An error first shows a long toast through showErrorMessage and only then calls
			// onError.
			if (event.isError()) {
				showErrorMessage(event);
				onError(event);
			} else {
				onSuccess(event);
			}

			// The completion handler is cleared after it runs, so later events do not trigger it
			// again.
			if(mOnCompleteHandler != null) {
				mOnCompleteHandler.onEvent(event);
				mOnCompleteHandler = null;
			}
		}

		/**
		 * Overriding this method changes or suppresses the generic error toast that onEvent shows.
		 */
		public void showErrorMessage(rpcEvent event) {
			displayErrorMessage(event);
		}
	}

	/**
	 * Extends the raw type, so onSuccess receives a plain rpcEvent.
	 */
	public static class SimpleActionHandler extends ResponseProgressHandler {

		private final int mMsgId;
		private final String mDialogTitle;
		private final Context mContext;

		/**
		 * With no title, messages appear as short toasts instead of titled messages.
		 */
		public SimpleActionHandler(Dialog progressIndicator, Context context, int msgResId) {
			this(progressIndicator, context, msgResId, null);
		}

		public SimpleActionHandler(Dialog progressIndicator, Context context, int msgResId, String dialogTitle) {
			super(progressIndicator);
			mDialogTitle = dialogTitle;
			mMsgId = msgResId;
			mContext = context;
		}

		private void showMessage(String message) {
			// Null or empty messages display nothing.
			if(message != null && !message.isEmpty()) {
				if(mDialogTitle != null) {
					ViewUtils.showMessage(mContext, message, mDialogTitle);
				}
				else {
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onError(rpcEvent event) {
			if(mContext != null) {
				showMessage(event.getPrintableErrorMessage());
			}
		}

		@Override
		public void onSuccess(rpcEvent event) {
			if (mContext != null) {
				// A resource id of 0 means no success message, and showMessage then ignores the
				// null.
				String okMessage = mMsgId != 0 ? mContext.getString(mMsgId) : null;
				showMessage(okMessage);
			}
		}
	}

	/**
	 * Dismisses the object if it is a Dialog, or forwards the event if it is a handler; null and
	 * any other type are ignored.
	 */
	public static void finish(Object o, rpcEvent event) {
		if (o != null) {
			if (o instanceof Dialog) {
				try {
					((Dialog) o).dismiss();
				} catch (IllegalArgumentException e) {
					Log.e("IllegalArgumentException: View not attached to window manager");
				}
			} else if (o instanceof RpcEventHandler) {
				((RpcEventHandler) o).onEvent(event);
			}
		}
	}

	public static void displayErrorMessage(rpcEvent event) {
		displayErrorMessage(event.getPrintableErrorMessage());
	}

	public static void displayErrorMessage(String message) {
		// Uses the module-wide context rather than a caller's context.
		Context context = ReaderModuleCoreState.Instance().getContext();
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
