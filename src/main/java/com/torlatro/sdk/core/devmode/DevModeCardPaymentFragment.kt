package com.torlatro.sdk.core.devmode

import com.torlatro.sdk.ui.PaymentActivity

/**
 * Lists the card payment outcomes; a tap hands the chosen one to the payment screen.
 */
internal class DevModeCardPaymentFragment : DevModeSelectionFragment() {
    override fun showCases() {
        DevModeCardPaymentCases.values().forEach { case ->
            addCaseView(case) { (requireActivity() as PaymentActivity).onDevModeCaseChosen(case) }
        }
    }
}
