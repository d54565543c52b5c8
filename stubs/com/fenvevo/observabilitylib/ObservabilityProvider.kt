// Stand-in for the observability library, whose exporters send logs to a monitoring service that
// can't be had here: each event and exception goes to logcat under the provider's name.
package com.fenvevo.observabilitylib

import android.util.Log

class ObservabilityProvider(private val name: String) {

    fun logEvent(event: String, parameters: Map<String, Any?>) {
        Log.i(name, "$event $parameters")
    }

    fun logException(event: String, throwable: Throwable) {
        Log.w(name, event, throwable)
    }
}
