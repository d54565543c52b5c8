package com.fenvevo.designlib.circuitui.models

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.R

/**
 * Styles of SumUpNotificationToast: the colour of its border and icon, and the icon.
 * attributeValue is the value of the sumupNotificationToastStyle attribute.
 */
enum class SumUpNotificationToastStyle(
    val attributeValue: Int,
    @AttrRes val highlightColorAttrRes: Int,
    @DrawableRes val notificationIcon: Int,
) {
    Neutral(0, R.attr.circuitUi_tokens_background_Accent_Strong, R.drawable.sumup_ic_info_16),
    Success(1, R.attr.circuitUi_tokens_foreground_Success, R.drawable.sumup_ic_confirm_16),
    Warning(2, R.attr.circuitUi_tokens_foreground_Warning, R.drawable.sumup_ic_notify_16),
    Danger(3, R.attr.circuitUi_tokens_foreground_Danger, R.drawable.sumup_ic_alert_16),
}
