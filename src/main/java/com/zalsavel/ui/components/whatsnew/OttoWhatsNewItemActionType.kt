package com.zalsavel.ui.components.whatsnew

import android.content.Intent

/** What the call to action of a [OttoWhatsNewItem] opens, if it has one. */
sealed class OttoWhatsNewItemActionType {
    object None : OttoWhatsNewItemActionType()
    data class OpenUrl(val url: String) : OttoWhatsNewItemActionType()
    data class OpenIntent(val intent: Intent) : OttoWhatsNewItemActionType()
}
