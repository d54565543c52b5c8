/*
 * Runs one OAuth sign-in round trip: a launch intent carrying the auth URI, toolbar color, auth
 * task id and calling task id opens the URI through AuthWebLauncher, and a later intent whose data
 * is the browser redirect is parsed and handed to AuthManager to continue the auth task. Two
 * flags, kept across recreation, decide in onResume whether to launch the browser, wait, or cancel
 * the auth task. Each path that ends the flow calls finishFlow, which removes this task and brings
 * the calling task forward again. The calling task is hidden from recents in onCreate and shown
 * again when it is brought to the front.
 */
package com.zalsavel.android.auth

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.zalsavel.android.auth.tasks.extractOAuthParamsOrNull
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Success
import com.torlatro.internallibgenerator.R

/**
 * Simple activity to launch the browser to get the OAuth token.
 * Can be either started by an intent or as a result of a browser callback.
 * When received from the browser, it shows a loading view until the callback is finished.
 */
internal class OAuthActivity : Activity() {

    private val authManager: AuthManager by ServiceLocatorDelegate(AuthManager::class.java)
    private val authWebLauncher: AuthWebLauncher by ServiceLocatorDelegate(AuthWebLauncher::class.java)

    /**
     * Null means the browser has not been launched for the current launch intent; otherwise it
     * holds the Success value from launchInBrowser, and false makes onResume cancel the auth task.
     */
    private var didLaunchInCustomTab: Boolean? = null
    /**
     * Set by onActivityResult; once true, the next onResume without redirect data cancels the auth
     * task.
     */
    private var didReturnFromCustomTab: Boolean = false

    private fun getCallingTaskId(): Int? = intent?.getIntExtra(INTENT_KEY_CALLING_TASK_ID, Int.MIN_VALUE)

    private fun getActivityManager(): ActivityManager? =
        (getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)

    /**
     * The calling task is brought forward before the spinner is shown, and finishFlow runs when
     * continueAuthTask reports a result, or at once when the redirect yields no OAuth params.
     */
    private fun handleCallback(data: Uri) {
        bringCallingTaskToFront()
        setContentView(R.layout.activity_oauth)
        findViewById<View>(R.id.spinner).visibility = View.VISIBLE

        val params = extractOAuthParamsOrNull(data)

        if (params != null) {
            authManager.continueAuthTask(params).registerResultListener { finishFlow() }
        } else {
            finishFlow()
        }
    }

    /**
     * Compares each app task's id with the stored calling task id, using taskInfo.taskId from API
     * 29 and the older id field below it; returns null when no task matches.
     */
    private fun getCallingTask(): ActivityManager.AppTask? {
        val activityManager = getActivityManager()
        val tasks = activityManager?.appTasks
        return tasks?.firstOrNull {
            val taskId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.taskInfo.taskId
            } else {
                it.taskInfo.id
            }
            taskId == getCallingTaskId()
        }
    }

    private fun hideCallingTaskFromRecents() {
        getCallingTask()?.setExcludeFromRecents(true)
    }

    private fun ActivityManager.RecentTaskInfo.getIdCompat(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            taskId
        } else id
    }

    /**
     * Treats the first entry of appTasks as the foreground task; the nested lets give null if the
     * manager, list or task is missing. Example: calling id 12 and first task 15 differ, so task
     * 12 is put back into recents and moved to the front.
     */
    private fun bringCallingTaskToFront() {
        val activityManager = getActivityManager()
        val tasks = activityManager?.appTasks
        val firstTask = tasks?.firstOrNull()
        val firstTaskInfo = firstTask?.taskInfo
        val foregroundTaskId: Int? = activityManager?.let { am ->
            tasks?.let { tasks ->
                firstTask?.let {
                    firstTaskInfo?.getIdCompat()
                }
            }
        }

        // A null foreground id also differs from the calling id, so that case still moves the
        // calling task.
        if (foregroundTaskId != getCallingTaskId()) {
            getCallingTask()?.apply {
                setExcludeFromRecents(false)
                moveToFront()
            }
        }
    }

    private fun hasRequiredExtras(): Boolean {
        return intent.hasExtra(INTENT_KEY_AUTH_URI) && intent.hasExtra(INTENT_KEY_TOOLBAR_COLOR)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring both flags keeps a recreated activity from launching the browser again; a
        // launch flag that was null at save time has no key and restores as false.
        savedInstanceState?.apply {
            didReturnFromCustomTab = getBoolean(STATE_RETURNED_FROM_CUSTOM_TAB, false)
            didLaunchInCustomTab = getBoolean(STATE_DID_LAUNCH_IN_CUSTOM_TAB, false)
        }

        hideCallingTaskFromRecents()

        val data = intent?.data
        // Data marks a browser redirect; without data the intent must carry the launch extras, or
        // the flow ends at once.
        if (data != null) {
            handleCallback(data)
        } else {
            if (!hasRequiredExtras()) {
                finishFlow()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        when {
            // First launch - so we launch using custom tab
            didLaunchInCustomTab == null && hasRequiredExtras() -> {
                val uri = intent.getParcelableExtra<Uri>(INTENT_KEY_AUTH_URI)
                if (uri == null) {
                    throw IllegalArgumentException(
                        """
                    Unexpected type for intent extra $INTENT_KEY_AUTH_URI, expected ${Uri::class.java.name}"
                """.trimIndent()
                    )
                }
                val toolbarColor = intent.getIntExtra(INTENT_KEY_TOOLBAR_COLOR, Color.BLACK)

                // Success stores its value as the launch flag; Failure cancels the auth task named
                // in the intent and ends the flow.
                val result = authWebLauncher.launchInBrowser(this, uri, toolbarColor)

                when (result) {
                    is Success -> {
                        didLaunchInCustomTab = result.value
                    }
                    is Failure -> {
                        val error = result.error
                        intent.getStringExtra(INTENT_KEY_AUTH_TASK_ID)?.let { authManager.cancelAuthTask(it) }
                        finishFlow()
                    }
                }
            }

            // Custom tab was not launched, or we returned from custom tab, so cancel the task and finish flow
            (didReturnFromCustomTab || didLaunchInCustomTab == false) && intent.data == null -> {
                val authTaskId = intent.getStringExtra(INTENT_KEY_AUTH_TASK_ID)
                if (authTaskId != null) {
                    authManager.cancelAuthTask(authTaskId)
                }
                finishFlow()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_RETURNED_FROM_CUSTOM_TAB, didReturnFromCustomTab)
        // The key is written only when the flag is non-null.
        didLaunchInCustomTab?.apply {
            outState.putBoolean(STATE_DID_LAUNCH_IN_CUSTOM_TAB, this)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from the launched browser counts as a return, whatever the request or result
        // code.
        didReturnFromCustomTab = true
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val data = intent?.data
        if (data != null) {
            // Copying the redirect onto the activity's intent makes the intent.data == null check
            // in onResume skip cancellation.
            getIntent().data = data
            handleCallback(data)
        } else if (hasRequiredExtras()) {
            // A fresh launch intent clears the flag so the next onResume opens the browser again.
            didLaunchInCustomTab = null
        }
    }

    override fun onBackPressed() {
        finishFlow()
    }

    private fun finishFlow() {
        // This task is removed first, then the calling task is moved to the front.
        finishAndRemoveTask()
        bringCallingTaskToFront()
    }

    companion object {
        private const val STATE_RETURNED_FROM_CUSTOM_TAB = "STATE_RETURNED_FROM_CUSTOM_TAB"
        private const val STATE_DID_LAUNCH_IN_CUSTOM_TAB = "STATE_DID_LAUNCH_IN_CUSTOM_TAB"
        const val INTENT_KEY_CALLING_TASK_ID = "INTENT_KEY_CALLING_TASK_ID"
        const val INTENT_KEY_AUTH_URI = "INTENT_KEY_AUTH_URI"
        const val INTENT_KEY_AUTH_TASK_ID = "INTENT_KEY_AUTH_TASK_ID"
        const val INTENT_KEY_TOOLBAR_COLOR = "INTENT_KEY_TOOLBAR_COLOR"

        /**
         * Passes this activity's own task id so finishFlow can return to it; the Context overload
         * defaults the id to -1.
         */
        internal fun intent(activity: Activity, uri: Uri, toolbarColor: Int, authTaskId: String): Intent {
            return intent(activity, uri, toolbarColor, authTaskId, activity.taskId)
        }

        internal fun intent(
            context: Context,
            uri: Uri,
            toolbarColor: Int,
            authTaskId: String,
            taskId: Int = -1
        ): Intent {
            // FLAG_ACTIVITY_NEW_TASK lets callers holding only a non-Activity Context start this
            // activity.
            return Intent(context, OAuthActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(INTENT_KEY_CALLING_TASK_ID, taskId)
                .putExtra(INTENT_KEY_AUTH_TASK_ID, authTaskId)
                .putExtra(INTENT_KEY_AUTH_URI, uri)
                .putExtra(INTENT_KEY_TOOLBAR_COLOR, toolbarColor)
        }
    }
}
