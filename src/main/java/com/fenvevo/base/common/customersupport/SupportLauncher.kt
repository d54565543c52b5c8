/*
 * Opens customer support, given the SupportEntryPointOrigin the request came from.
 */
package com.fenvevo.base.common.customersupport

import android.content.Context

interface SupportLauncher {
    fun launchSupport(context: Context, origin: SupportEntryPointOrigin)
}
