// Stand-in for the transaction result module (the new result screens, a separate library that no
// registry serves). The SDK shows its screens only when TransactionStatusScreenFeatureFlag is on; this
// stand-in shows none, so no dismissal ever reaches a registered callback.
package com.fenvevo.txresult.api

import android.app.Activity

class TxResultApi {
    fun registerEventCallback(activity: Activity, callback: TxResultEventListener.TxResultEventCallback) {
    }

    fun createSuccessScreen(): TransactionResultFragment = TransactionResultFragment()

    fun createFailedScreen(): TransactionResultFragment = TransactionResultFragment()
}
