/*
 * Parcelable holder that passes a whole list of SelectOption as one value.
 */
package com.zalsavel.ui.components.selectcomponent

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectOptionList(
        var selectOptions: List<SelectOption>
) : Parcelable
