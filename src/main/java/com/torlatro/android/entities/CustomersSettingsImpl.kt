/*
 * Internal data class backing CustomersSettings; two instances are equal when isEnabled matches.
 */
package com.torlatro.android.entities

internal data class CustomersSettingsImpl(override val isEnabled: Boolean) : CustomersSettings
