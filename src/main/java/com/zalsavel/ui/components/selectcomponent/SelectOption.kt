/*
 * One selectable entry that can be put in a Bundle. Its state can change, and its uuid defaults to
 * a new random value, so otherwise identical options are not equal.
 */
package com.zalsavel.ui.components.selectcomponent

import android.os.Parcelable
import java.util.UUID
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectOption(
        val name: String,
        val description: String?,
        val iconResId: Int?,
        var state: SelectOptionState? = SelectOptionState.DEFAULT,
        val uuid: UUID = UUID.randomUUID()
) : Parcelable
