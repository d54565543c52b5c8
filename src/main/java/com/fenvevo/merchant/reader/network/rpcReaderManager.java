/*
 * Sends JSON-RPC actions through a reader client on background threads and turns each JSON
 * response into an event on the thread that built the manager, which the constructor requires to
 * be the main thread. postAction may first fetch an access token through getAuthToken, which calls
 * back into postAction with hasAccessToken false. That path attaches a JWT if the identity model
 * has one, assigns an RPC id, records the action and callback handler under that id in
 * mResponseListeners, and queues the action on RpcThread. RpcThread runs at most two calls at once
 * and hands each result to mHandler as an RpcResponse. The handler calls processEvent, which
 * removes the listener by the response "id", builds the event by reflection, starts a re-login on
 * token errors and otherwise finishes the stored handler.
 */
package com.fenvevo.merchant.reader.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.fenvevo.android.logging.Log;
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError;
import com.fenvevo.identity.auth.api.token.provider.TokenProvider;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class rpcReaderManager {

    /**
     * Number of semaphore permits in RpcThread, so at most two callObject calls are in flight and
     * further actions wait in the queue.
     */
    private static final int MAX_CONCURRENT_REQUESTS = 2;

    private final RpcThread mThread;

    /**
     * Keyed by RPC id, holding the action and the callback handler passed to postAction; entries
     * are added in postAction and removed when the matching response is processed or when queueing
     * is interrupted.
     */
    public final Map<String, Pair<rpcAction, Object>> mResponseListeners = new HashMap<>();

    private final IdentityAuthLoginToggle mIdentityAuthLoginToggle;
    private final IdentityModel mIdentityModel;
    private final LoginIntentProvider mLoginIntentProvider;
    /**
     * Kept as a Provider, so getAuthToken asks it for a TokenProvider on every call instead of
     * resolving one at construction.
     */
    private final Provider<TokenProvider> mTokenProvider;

    @Inject
    public rpcReaderManager(IdentityAuthLoginToggle identityAuthLoginToggle,
            IdentityModel identityModel,
            Provider<TokenProvider> tokenProvider,
            JsonRpcReaderClient jsonRpcClient,
            LoginIntentProvider loginIntentProvider) {
        mIdentityAuthLoginToggle = identityAuthLoginToggle;
        mIdentityModel = identityModel;
        mTokenProvider = tokenProvider;
        mLoginIntentProvider = loginIntentProvider;

        // Check that we're on Main Thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // mHandler is built by a field initializer with Handler(), which binds to the looper
            // of the constructing thread, so this check makes responses get processed on the main
            // thread.
            throw new IllegalThreadStateException("Must be created from the main thread!");
        }
        // The dispatcher thread starts here and only stops if it is interrupted while waiting on
        // the queue.
        mThread = new RpcThread(jsonRpcClient);
        mThread.setName("RpcThread");
        mThread.start();
    }

    /**
     * Each event class needs a public constructor taking a JSONObject; any reflection failure is
     * logged and null is returned, and processEvent then drops the response. For
     * InvocationTargetException the cause, the exception thrown inside the constructor, is what
     * gets logged.
     */
    private rpcEvent getEventForResponse(Class<? extends rpcEvent> eventClass, JSONObject response) {
        try {
            Constructor<? extends rpcEvent> ctor = eventClass.getConstructor(JSONObject.class);
            return ctor.newInstance(response);
        } catch (InvocationTargetException e) {
            Log.e("Failed to create event class: " +
                    eventClass.getSimpleName() + ", response: " +
                    response, e.getCause());
        } catch (NoSuchMethodException e) {
            Log.e("Failed to create event class: " +
                    eventClass.getSimpleName() + ", response: " +
                    response, e);
        } catch (InstantiationException e) {
            Log.e("Failed to create event class: " +
                    eventClass.getSimpleName() + ", response: " +
                    response, e);
        } catch (IllegalAccessException e) {
            Log.e("Failed to create event class: " +
                    eventClass.getSimpleName() + ", response: " +
                    response, e);
        }
        return null;
    }

    /**
     * An id already on the action is kept, so re-posting an action reuses it. Otherwise a device
     * UUID starting "1a2b3c4d-" gives "1a2b3c4d#" followed by a random UUID. The new id is set on
     * the action so later calls return the same value.
     */
    private String getRpcIdForAction(rpcAction action) {
        String rpcId = action.getRpcId();
        if (TextUtils.isEmpty(rpcId)) {
            // create RPC-Id from the first part of the device UUID and a random UUID
            String clientPrefix = mIdentityModel.getDeviceUUID().toString().substring(0, 8);
            rpcId = clientPrefix + "#" + UUID.randomUUID().toString();
            action.setRpcId(rpcId);
        }
        return rpcId;
    }

    /*
     * Check if the general rpc error with error code 1, 2 or 3 is related to an invalid access token.
     * It is up to the caller of this method to check that the general RpcEvent is in error state
     */
    private boolean isAccessTokenInvalid(rpcEvent generalRpcEvent) {
        // Putting the literal first in equalsIgnoreCase means a missing data.endpoint_name, read
        // as the null default, just yields false.
        JSONObject errorObject = generalRpcEvent.getErrorAsJson();
        int errorCode = generalRpcEvent.getErrorCode();

        return "general".equalsIgnoreCase(
                jsonUtil.getString(errorObject, "data.endpoint_name", null)) &&
                (errorCode == 1 || errorCode == 2 || errorCode == 3);
    }

    /**
     * The listener entry is removed before the event is built, so even a response whose event
     * cannot be created frees its entry. An unknown or missing "id" gives a null pair and a null
     * progress.
     */
    @SuppressWarnings("unchecked")
    private void processEvent(Class<? extends rpcEvent> event_class, JSONObject json_response) {
        // Extract the ID of the action so we know what listener to call
        String action_id = jsonUtil.getString(json_response, "id");

        // Find the callback once processed
        Pair<rpcAction, Object> p = mResponseListeners.remove(action_id);
        Object progress = p == null ? null : p.second;

        // Extract the event from the resp
        rpcEvent evt = getEventForResponse(event_class, json_response);

        if (evt == null) {
            return;
        }

        // For a token error the token is cleared and then: if the toggle is on, the invalid-auth
        // login starts and the method returns without finishing progress; if it is off and not in
        // SDK mode, the expired-token login starts and it returns; in SDK mode it falls through to
        // the log and finish below.
        if (evt.isError()) {
            if (isAccessTokenInvalid(evt)) {
                // Clear the token so a new one can be obtained
                mIdentityModel.clearAccessToken();

                // Prompt for a new login
                if (mIdentityAuthLoginToggle.isEnabled()) {
                    mLoginIntentProvider.startForInvalidAuthToken();
                    return;
                } else {
                    // Only when not integrated in the SDK
                    if (!ReaderModuleCoreState.Instance().isSDK()) {
                        mLoginIntentProvider.startForExpiredAccessToken(true);
                        return;
                    }
                }
            }

            Log.e("Event " + evt.getClass().getSimpleName() + " - " +
                    "Reason: " + evt.getPrintableErrorMessage());
        }

        // If there is a progress class, mark as completed
        RpcEventProgressHelper.finish(progress, evt);

    }

    /**
     * Responses that arrive after this find no entry and are finished with a null progress.
     */
    public void clearResponseListeners() {
        mResponseListeners.clear();
    }

    /**
     * On success the token is stored on the action and it is re-posted with hasAccessToken false,
     * so it goes straight to the queue without another fetch. A recoverable error re-posts without
     * a new token; an UnrecoverableError drops the action, and no listener is ever registered for
     * it.
     */
    public void getAuthToken(final rpcAction action,
            final boolean prioritize,
            final Object progress,
            final Object callbackHandler) {
        Log.dAndCrashTracker("getAuthToken()");
        mTokenProvider.get()
                .getToken(new TokenProvider.TokenCallback() {
                    @Override
                    public void onSuccess(String token) {
                        Log.dAndCrashTracker("onSuccess() called");
                        action.updateAccessToken(token);
                        postAction(action, prioritize, progress, callbackHandler, false);
                    }

                    @Override
                    public void onError(TokenError tokenError) {
                        Log.dAndCrashTracker("onError() called with: tokenError = [" + tokenError + "]");
                        if (tokenError instanceof TokenError.UnrecoverableError) {
                            Log.dAndCrashTracker("Unrecoverable token error, already handled, returning");
                            return;
                        }
                        postAction(action, prioritize, progress, callbackHandler, false);
                    }
                });
    }

    /**
     * These overloads default prioritize to false and progress to null, and take the token
     * decision from the login toggle.
     */
    public void postAction(rpcAction action) {
        postAction(action, false, null);
    }

    public void postAction(rpcAction action, Object callbackHandler) {
        postAction(action, false, null, callbackHandler);
    }

    public void postAction(rpcAction action, boolean prioritize, Object callbackHandler) {
        postAction(action, prioritize, null, callbackHandler);
    }

    public void postAction(final rpcAction action,
            final boolean prioritize,
            final Object progress,
            final Object callbackHandler) {
        // When the toggle is enabled, every action is routed through getAuthToken first.
        postAction(action, prioritize, progress, callbackHandler,
                mIdentityAuthLoginToggle.isEnabled());
    }

    /**
     * Here hasAccessToken true means a token must be fetched first; false registers and queues the
     * action right away.
     */
    public void postAction(final rpcAction action,
            final boolean prioritize,
            final Object progress,
            final Object callbackHandler,
            final boolean hasAccessToken) {
        if (hasAccessToken) {
            getAuthToken(action, prioritize, progress, callbackHandler);
        } else {
            // add JWT to the action if available
            if (mIdentityModel.hasJWTToken()) {
                action.addJWT();
            }

            // Create the rpc-Id if needed
            String rpcId = getRpcIdForAction(action);
            // The entry is stored before the action is queued, so it already exists when the
            // worker posts the response.
            mResponseListeners.put(rpcId, new Pair<rpcAction, Object>(action, callbackHandler));

            mThread.sendAction(action, prioritize);
        }
    }

    /**
     * Carries the event class and raw JSON from a worker thread to mHandler through Message.obj.
     */
    public static final class RpcResponse {

        public final Class<? extends rpcEvent> mEventClass;
        public final JSONObject mJsonResponse;

        public RpcResponse(Class<? extends rpcEvent> event_class, JSONObject json_response) {
            mEventClass = event_class;
            mJsonResponse = json_response;
        }
    }

    public final Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            RpcResponse response = (RpcResponse) msg.obj;

            // Process the event
            processEvent(response.mEventClass, response.mJsonResponse);
        }
    };

    /**
     * Dispatcher thread: it takes actions off the deque one at a time, waits for a permit, then
     * starts a new thread for each call.
     */
    public final class RpcThread extends Thread {

        /**
         * The deque is unbounded, so put does not wait for space, and addFirst lets a prioritized
         * action jump ahead of waiting ones.
         */
        private final BlockingDeque<rpcAction> mQueue = new LinkedBlockingDeque<>();
        private final JsonRpcReaderClient mRpcClient;
        /**
         * The dispatcher acquires a permit before starting a worker, and the worker releases it
         * once the response is posted.
         */
        public Semaphore mRpcRequestSemaphore = new Semaphore(MAX_CONCURRENT_REQUESTS);

        public RpcThread(JsonRpcReaderClient client) {
            mRpcClient = client;
        }

        private rpcAction getNextAction() throws InterruptedException {
            // Take the first element
            return mQueue.take();
        }

        @Override public void run() {
            //While the thread is still alive
            while (true) {
                rpcAction action;

                try {
                    // Wait for an action (and take the head if one's available)
                    action = getNextAction();
                } catch (InterruptedException e) {
                    return;
                }

                if (action != null) {
                    try {
                        // While two calls are in flight this blocks the dispatcher, so later
                        // actions stay queued and a prioritized one added meanwhile is taken next.
                        mRpcRequestSemaphore.acquire();
                    } catch (InterruptedException e) {
                        // proceed with the request even if interrupted while waiting
                    }

                    final rpcAction finalAction = action;

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Call it (blocks this thread)
                            JSONObject result = mRpcClient.callObject(finalAction);

                            // The result goes to the handler as returned by callObject, and the
                            // event class comes from the action itself.
                            mHandler.obtainMessage(0, new RpcResponse(finalAction.getEventClass(),
                                    result)).sendToTarget();
                            // The permit is released only after the response is handed off, which
                            // lets the dispatcher start the next action.
                            mRpcRequestSemaphore.release();
                        }
                    }).start();
                }
            }
        }

        /**
         * addFirst never blocks; only put can be interrupted, and then the listener entry added by
         * postAction is removed so no stale entry stays behind.
         */
        public void sendAction(rpcAction action, boolean prioritize) {
            // add the action to the queue
            try {
                if (prioritize) {
                    mQueue.addFirst(action);
                } else {
                    mQueue.put(action);
                }
            } catch (InterruptedException e) {
                mResponseListeners.remove(action.getRpcId());
            }
        }
    }
}
