/*
 * Parcelable data for one selectable row: a label, an optional description and icon, a mutable
 * state that the adapter changes, and a random UUID identifying the option.
 */
package com.zalsavel.ui.components.select

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize
import java.util.UUID

@Parcelize
data class OttoSelectOption (
    val name: String,
    val description: String?,
    @DrawableRes val iconResId: Int?,
    var state: OttoSelectOptionState? = OttoSelectOptionState.DEFAULT,
    val uuid: UUID = UUID.randomUUID()
): Parcelable
