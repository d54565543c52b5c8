/*
 * Drives browser sign-in as tasks keyed by a random id that doubles as the OAuth state.
 * startAuthTask builds the authorize URI on the executor, stores a code verifier under the id,
 * remembers the caller's callback and opens OAuthActivity on the main thread. continueAuthTask
 * later matches the redirect's state to the stored verifier and exchanges the code for tokens and
 * the user config. It then removes the verifier and the callback in every outcome. cancelAuthTask
 * removes the same two entries and fails a callback that is still waiting.
 */
package com.zalsavel.android.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.auth.tasks.AuthTask
import com.zalsavel.android.auth.tasks.OAuthParams
import com.zalsavel.android.auth.tasks.RestoredAuthTaskResultInfo
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.flatMap
import com.zalsavel.android.core.data.result.map
import com.zalsavel.android.core.data.result.onFailure
import com.zalsavel.android.core.data.result.onSuccess
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs browser sign-ins. Each is an auth task named by a random id, which travels as the OAuth
 * state: start opens the sign-in page, continue swaps the returned code for tokens, cancel ends it.
 */
internal class AuthManager(private val services: TorlatroAuthServices) {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Callbacks are put and removed on the executor, and cancelAuthTask removes them on its
     * caller's thread, hence a concurrent map; remove hands each callback out at most once.
     */
    private val callbacks = ConcurrentHashMap<String, (Result<AuthData, Throwable>) -> Unit>()

    fun startAuthTask(activity: Activity, type: OAuthUriType, onResult: (Result<AuthData, Throwable>) -> Unit) {
        val authTaskId = UUID.randomUUID().toString()
        // Runs on the executor, so onResult may be called there; a URI failure is reported at once
        // and nothing is opened.
        services.executor.execute {
            // The id is both the verifier's key and the state, so the redirect's state leads back
            // to this task's verifier and callback.
            services.oAuthUriManager.createOAuthUriAndStoreCodeVerifier(authTaskId, OAuthUriSpec(type, authTaskId))
                .onSuccess { uri ->
                    callbacks[authTaskId] = onResult
                    // The callback is stored before the activity start is posted, so it is in
                    // place before the sign-in page can return.
                    mainHandler.post {
                        activity.startActivity(OAuthActivity.intent(activity, uri, services.toolbarColor, authTaskId))
                    }
                }
                .onFailure { onResult(Failure(it)) }
        }
    }

    /**
     * The result goes to the task's caller, or to the restored-task listeners when the caller is
     * gone.
     */
    fun continueAuthTask(params: OAuthParams): AuthTask {
        // The task is returned at once and later completed on the executor with the same result
        // the callback gets.
        val task = AuthTask()
        services.executor.execute {
            val codeVerifier = services.oAuthUriManager.getCodeVerifier(params.state)
            val result: Result<AuthData, Throwable> = when {
                // Order matters here: a missing code, meaning the page returned an error, is
                // reported before an unknown state, even when both hold.
                params.code == null -> Failure(IOException("Sign-in failed: ${params.error}"))
                // No verifier for the state means it was never stored or was already deleted, as
                // after a cancel, a logout or a repeated redirect.
                codeVerifier == null -> Failure(IllegalStateException("Unknown auth task ${params.state}"))
                else -> services.exchangeCode(params.code, codeVerifier).flatMap { tokens ->
                    services.fetchUserConfig(tokens.accessToken).map { AuthData(tokens, it) }
                }.onSuccess { services.notifyAuthState(AuthState.LOGGED_IN) }
            }
            // The verifier is deleted in every outcome, so the same state can't be exchanged
            // twice.
            services.oAuthUriManager.deleteCodeVerifier(params.state)
            val callback = callbacks.remove(params.state)
            if (callback != null) {
                callback(result)
            } else {
                // When this AuthManager holds no callback for the state, the result goes to every
                // restored-task listener instead, with the state attached so they can match it.
                services.restoredAuthTaskResultListeners.forEach { it(RestoredAuthTaskResultInfo(params.state, result)) }
            }
            task.complete(result)
        }
        return task
    }

    fun cancelAuthTask(id: String) {
        services.oAuthUriManager.deleteCodeVerifier(id)
        // Only a callback that is still pending is failed; cancelling an unknown or finished id
        // just deletes the verifier.
        callbacks.remove(id)?.invoke(Failure(CancellationException("Sign-in was cancelled")))
    }
}
