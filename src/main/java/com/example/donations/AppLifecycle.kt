/*
 * Starts the local server when the first activity starts and stops it when the last one stops. It
 * does this by counting the activities between onStart and onStop. The other lifecycle callbacks
 * are empty.
 */
package com.example.donations

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.example.donations.server.ServerManager

/**
 * Runs the local web server while any of the app's activities is started, and stops it once none is.
 */
class AppLifecycle(private val application: Application) : Application.ActivityLifecycleCallbacks {

    /**
     * When one activity opens another, the new one starts before the old one stops. The count goes
     * 1, 2, 1, so the server keeps running across the switch.
     */
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        // Because of the post-increment, only the call that finds zero starts the server. If start
        // throws, the count still rises, so there is no retry until every activity has stopped.
        if (started++ == 0) {
            try {
                ServerManager.get(application).start()
            } catch (e: java.io.IOException) {
                Log.w("DONATION_APP_TAG", "The local web server could not start", e)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) {
            ServerManager.get(application).stop()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
