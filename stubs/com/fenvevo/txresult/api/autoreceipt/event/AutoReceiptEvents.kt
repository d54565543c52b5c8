// Stand-in for the transaction result module's automatic receipts (see TxResultApi): the events between
// the receipt screen and the module; with the module not here, none is answered.
package com.fenvevo.txresult.api.autoreceipt.event

import com.fenvevo.txresult.api.autoreceipt.model.SubscriptionType

class CheckAutoReceiptEvent(val transactionCode: String?)

class SendAutoReceiptResponseEvent(
    val isAutoReceiptsEnabled: Boolean,
    val subscriptionType: SubscriptionType,
    val mobilePhone: String,
    val email: String,
)

class SendAutoReceiptErrorEvent(val code: String?)

class UnsubscribeAutoReceiptsSuccessEvent

class UnsubscribeAutoReceiptsFailedEvent
