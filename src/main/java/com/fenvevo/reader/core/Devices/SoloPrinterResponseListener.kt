package com.fenvevo.reader.core.Devices

import com.fenvevo.reader.core.pinplus.model.SoloPrinterResult

/**
 * Hears the outcome of a Solo printer request.
 */
fun interface SoloPrinterResponseListener {
    fun onSoloPrinterResult(result: SoloPrinterResult)
}
