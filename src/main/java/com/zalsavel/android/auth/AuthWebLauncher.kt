package com.zalsavel.android.auth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.Success

/**
 * Opens the sign-in page in a Custom Tab, for a result, so the activity learns when the tab
 * closes. Success(false) when no browser can show it.
 */
internal class AuthWebLauncher {
    fun launchInBrowser(activity: Activity, uri: Uri, toolbarColor: Int): Result<Boolean, Throwable> = try {
        val customTabsIntent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).build())
            .build()
        activity.startActivityForResult(customTabsIntent.intent.setData(uri), REQUEST_CODE)
        Success(true)
    } catch (e: ActivityNotFoundException) {
        Success(false)
    } catch (e: RuntimeException) {
        Failure(e)
    }

    private companion object {
        const val REQUEST_CODE = 4711
    }
}
