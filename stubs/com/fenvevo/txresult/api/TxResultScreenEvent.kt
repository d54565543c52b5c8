// Stand-in for the transaction result module (see TxResultApi).
package com.fenvevo.txresult.api

sealed class TxResultScreenEvent(val name: String) {
    object TxSuccessScreenDismissedEvent : TxResultScreenEvent("tx_success_screen_dismissed")
    object TxFailedScreenDismissedEvent : TxResultScreenEvent("tx_failed_screen_dismissed")
}
