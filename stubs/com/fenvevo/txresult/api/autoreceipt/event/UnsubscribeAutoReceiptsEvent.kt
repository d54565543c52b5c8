// Stand-in for the transaction result module's automatic receipts (see TxResultApi): asks to stop the
// automatic receipts that a transaction's subscription sends.
package com.fenvevo.txresult.api.autoreceipt.event

class UnsubscribeAutoReceiptsEvent(val transactionCode: String?)
