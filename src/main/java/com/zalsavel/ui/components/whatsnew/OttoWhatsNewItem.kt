package com.zalsavel.ui.components.whatsnew

import androidx.annotation.StringRes
import com.zalsavel.ui.components.illustration.OttoIllustrationImages

/** A page of [OttoWhatsNew]: its illustration, texts and call to action. */
data class OttoWhatsNewItem(
    @StringRes val titleTextResId: Int,
    @StringRes val descriptionTextResId: Int,
    val illustrationImage: OttoIllustrationImages,
    val ctaType: OttoWhatsNewItemActionType = OttoWhatsNewItemActionType.None,
    @StringRes val ctaTextResId: Int? = null,
    @StringRes val ctaContentDescriptionResId: Int? = null,
    @StringRes val illustrationContentDescriptionResId: Int? = null,
)
