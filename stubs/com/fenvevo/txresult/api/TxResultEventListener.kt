// Stand-in for the transaction result module (see TxResultApi).
package com.fenvevo.txresult.api

interface TxResultEventListener {
    fun interface TxResultEventCallback {
        fun onTxResultScreenEvent(event: TxResultScreenEvent)
    }
}
