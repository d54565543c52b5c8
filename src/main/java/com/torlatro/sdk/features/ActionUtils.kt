package com.torlatro.sdk.features

import android.content.Context
import android.content.Intent
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.ui.PaymentActivity

object ActionUtils {

    /**
     * The Intent of the payment screen for [action], to be started for a result.
     */
    fun charge(action: CardReaderAction.Payment, context: Context): Intent =
        Intent(context, PaymentActivity::class.java).putExtra(PaymentActivity.EXTRA_ACTION, action)
}
