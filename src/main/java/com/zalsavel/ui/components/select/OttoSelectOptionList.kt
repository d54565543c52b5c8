/*
 * Parcelable wrapper holding a list of options, so the whole list can be passed as one value.
 */
package com.zalsavel.ui.components.select

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OttoSelectOptionList (
    var selectOptions: List<OttoSelectOption>,
) : Parcelable
