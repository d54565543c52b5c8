package com.fenvevo.base.analytics.observability.exporters.otel.span

import javax.inject.Inject

/**
 * Holds the tracing spans of network calls.
 */
class NetworkTracingSpanController @Inject constructor()
