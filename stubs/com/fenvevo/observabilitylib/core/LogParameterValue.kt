// Stand-in for the observability library's parameter values (see ObservabilityProvider).
package com.fenvevo.observabilitylib.core

sealed class LogParameterValue(val rawValue: String) {
    object Empty : LogParameterValue("")
}
