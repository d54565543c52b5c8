package com.fenvevo.receipts.core

import com.fenvevo.base.common.data.ApiError

/**
 * Result callback for the various requests of [ReceiptsService]
 */
interface ResultCallback<T> {

    /**
     * ReceiptsAPI calls exactly one of these per request, on the main thread.
     */
    fun onSuccess(result: T)

    fun onFailure(error: ApiError)
}
