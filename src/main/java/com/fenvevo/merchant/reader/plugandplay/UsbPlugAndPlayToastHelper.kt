package com.fenvevo.merchant.reader.plugandplay

import android.content.Context
import com.fenvevo.base.CoroutinesDispatcherProvider
import javax.inject.Inject

/**
 * Tells the merchant what happens with a reader that was plugged in.
 */
class UsbPlugAndPlayToastHelper @Inject constructor(
    private val context: Context,
    private val dispatcher: CoroutinesDispatcherProvider,
)
