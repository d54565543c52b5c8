package com.torlatro.sdk.feature.cardreader.ui

import android.os.Parcelable
import com.torlatro.sdk.feature.cardreader.payment.PayPalReaderTippingStyle
import com.torlatro.sdk.feature.cardreader.payment.TippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.TippingStyle
import com.torlatro.sdk.feature.cardreader.payment.TorlatroReaderTippingStyle
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.ui.TorlatroResult
import kotlinx.parcelize.Parcelize

/**
 * What the card reader feature can be asked to do, through ActionUtils.
 */
sealed class CardReaderAction : Parcelable {

    /**
     * A card payment of [amount] in minor units (250 is 2.50). The payment screen closes with the
     * result as soon as the payment ends and shows no success screen, so [skipSuccessScreen] is
     * only carried along.
     */
    @Parcelize
    data class Payment(
        val reference: TransactionReference,
        val amount: Long,
        val tippingConfiguration: TippingConfiguration,
        val skipSuccessScreen: Boolean,
    ) : CardReaderAction() {

        /**
         * The one tipping style is used for every reader.
         */
        constructor(reference: TransactionReference, amount: Long, tippingStyle: TippingStyle) : this(
            reference,
            amount,
            when (tippingStyle) {
                TippingStyle.None -> TippingConfiguration(TorlatroReaderTippingStyle.None, PayPalReaderTippingStyle.None)
            },
            false
        )
    }

    /**
     * What a completed payment carries: the amount charged, in minor units, its reference, and
     * the reader's approval code.
     */
    @Parcelize
    data class PaymentPayload(
        val amount: Long,
        val reference: TransactionReference,
        val approvalCode: String,
    ) : Parcelable

    @Parcelize
    data class PaymentResult(val payload: PaymentPayload) : Parcelable

    companion object {
        /**
         * Throws ClassCastException when [result] is not of a payment.
         */
        fun fromPaymentResult(result: TorlatroResult.Completed): PaymentResult = result.payload as PaymentResult
    }
}
