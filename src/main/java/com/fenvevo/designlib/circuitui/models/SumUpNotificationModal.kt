package com.fenvevo.designlib.circuitui.models

import android.widget.LinearLayout

/**
 * Layout of SumUpNotificationModal's buttons, and whether the primary one is destructive.
 */
enum class SumUpNotificationModalType(val buttonsOrientation: Int, val isDestructive: Boolean) {
    VERTICAL_DESTRUCTIVE(LinearLayout.VERTICAL, true),
}

interface SumUpNotificationModalActionListener {
    fun onAction()
}
