/*
 * Times one sign-in by the wall clock. start records the time, and finish logs a "login_trace"
 * event with the success flag and the elapsed milliseconds.
 */
package com.fenvevo.merchant.reader.identitylib.observability

import com.fenvevo.base.analytics.observability.exporters.otel.span.NetworkTracingSpanController
import com.fenvevo.observabilitylib.ObservabilityProvider
import javax.inject.Inject

class LoginTracerImpl @Inject constructor(
    private val observabilityProvider: ObservabilityProvider,
    private val networkTracingSpanController: NetworkTracingSpanController,
) : LoginTracer {
    /**
     * Null whenever no trace is running.
     */
    private var startMillis: Long? = null

    override fun start() {
        startMillis = System.currentTimeMillis()
    }

    override fun finish(success: Boolean) {
        // A finish without a start, or a second finish, logs nothing. A second start before finish
        // restarts the clock.
        val start = startMillis ?: return
        startMillis = null
        observabilityProvider.logEvent(
            "login_trace",
            mapOf("success" to success, "duration_ms" to System.currentTimeMillis() - start),
        )
    }
}
