// Stand-in for the transaction result module (see TxResultApi).
package com.fenvevo.txresult.api.callback

interface TxResultActivityCallback {
    fun onAdjustActivityLayoutForTxResult()
}
