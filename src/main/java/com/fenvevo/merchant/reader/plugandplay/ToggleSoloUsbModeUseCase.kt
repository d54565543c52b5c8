package com.fenvevo.merchant.reader.plugandplay

import android.content.Context
import javax.inject.Inject

/**
 * Switches a Solo between its USB and Bluetooth connections.
 */
class ToggleSoloUsbModeUseCase @Inject constructor(
    private val context: Context,
)
