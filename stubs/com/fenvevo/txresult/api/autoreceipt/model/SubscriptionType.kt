// Stand-in for the transaction result module's automatic receipts (see TxResultApi).
package com.fenvevo.txresult.api.autoreceipt.model

enum class SubscriptionType {
    EMAIL,
    SMS,
}
