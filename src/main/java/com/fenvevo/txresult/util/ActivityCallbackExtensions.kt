/*
 * Passes a layout-adjustment request from any Activity to its TxResultActivityCallback
 * implementation, if it has one.
 */
package com.fenvevo.txresult.util

import android.app.Activity
import com.fenvevo.android.logging.Log
import com.fenvevo.txresult.api.callback.TxResultActivityCallback

fun Activity.adjustLayout() {
    // as? yields null rather than throwing for other activities.
    val callback = this as? TxResultActivityCallback
    if (callback != null) {
        callback.onAdjustActivityLayoutForTxResult()
    } else {
        Log.d("Activity does not implement TxResultActivityCallback, ignoring")
    }
}
