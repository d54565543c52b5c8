package com.fenvevo.merchant.reader.usecase

import android.app.Activity
import android.content.Intent
import com.fenvevo.merchant.reader.helpers.CardReaderHelper
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity
import javax.inject.Inject

/**
 * The intent that starts reader setup in the connection mode the device allows.
 */
class GetCardReaderSetupActivityIntentUseCase @Inject constructor(
    private val cardReaderHelper: CardReaderHelper,
) {
    operator fun invoke(activity: Activity, caller: String, isCalledFromCheckout: Boolean): Intent =
        CardReaderSetupActivity.getIntent(activity, cardReaderHelper.connectionMode, caller, isCalledFromCheckout)
}
