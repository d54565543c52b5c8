package com.torlatro.sdk.feature.cardreader.ui

import com.torlatro.sdk.feature.FeatureConfiguration

/**
 * Card payments on a card reader (CardReaderAction).
 */
object CardReaderFeature {
    object Configuration : FeatureConfiguration
}
