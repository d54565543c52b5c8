package com.zalsavel.ui.components.actionpanel

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Defines a button or option inside an action panel.
 *
 * @property optionLabel Text displayed alongside the action.
 * @property optionIconResId Icon shown next to the label.
 * @property optionContentDescription Description used for accessibility.
 * @property optionIsDestructive Whether the option has a "Destructive" color scheme.
 */
@Keep
@Parcelize
data class OttoActionPanelOption internal constructor(
    val optionLabel: String,
    @DrawableRes val optionIconResId: Int? = null,
    val optionContentDescription: String,
    val optionIsDestructive: Boolean = false
) : Parcelable
