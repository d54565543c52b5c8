package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The tipping style for each kind of card reader.
 */
@Parcelize
data class TippingConfiguration(
    val torlatroReaderTippingStyle: TorlatroReaderTippingStyle,
    val payPalReaderTippingStyle: PayPalReaderTippingStyle,
) : Parcelable
