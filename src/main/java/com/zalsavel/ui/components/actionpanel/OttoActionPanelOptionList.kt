package com.zalsavel.ui.components.actionpanel

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Provides a list of actions associated with the [OttoActionPanelComponent] class.
 *
 * @property options A list of actions or buttons displayed in the component.
 * */
@Keep
@Parcelize
data class OttoActionPanelOptionList(
    val options: List<OttoActionPanelOption>
) : Parcelable
