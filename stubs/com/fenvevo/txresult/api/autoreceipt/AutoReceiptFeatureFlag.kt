// Stand-in for the transaction result module's automatic receipts (see TxResultApi): the module is not
// here, so its automatic receipts are off.
package com.fenvevo.txresult.api.autoreceipt

import javax.inject.Inject

class AutoReceiptFeatureFlag @Inject constructor() {
    val isAutoReceiptFeatureEnabled: Boolean = false
}
