package com.torlatro.sdk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zalsavel.android.auth.TorlatroAuth

/**
 * Observes the app's process: each time the app comes to the foreground the signed-in user's
 * configuration is brought up to date.
 */
class TorlatroSDKLifecycle : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) TorlatroAuth.instance.initSync()
    }
}
