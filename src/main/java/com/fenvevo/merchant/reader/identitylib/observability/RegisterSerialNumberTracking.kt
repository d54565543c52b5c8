package com.fenvevo.merchant.reader.identitylib.observability

import android.annotation.SuppressLint
import android.os.Build
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager
import javax.inject.Inject

/**
 * Register builds only: tells analytics, once, the serial number of the device the merchant logs in
 * on. Without the permission to read it nothing is tracked.
 */
class RegisterSerialNumberTracking @Inject constructor(
    private val analyticsTracker: Analytics,
    private val identityPreferencesManager: IdentityPreferencesManager,
) {
    @SuppressLint("MissingPermission")
    fun trackRegisterSerialNumber() {
        if (identityPreferencesManager.getIsRegisterSerialNumberBeenTracked()) {
            return
        }
        val serialNumber = try {
            Build.getSerial()
        } catch (e: SecurityException) {
            return
        }
        analyticsTracker.setUserProperty("register_serial_number", serialNumber)
        identityPreferencesManager.setIsRegisterSerialNumberBeenTracked(true)
    }
}
