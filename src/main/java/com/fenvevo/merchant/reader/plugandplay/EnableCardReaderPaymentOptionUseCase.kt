package com.fenvevo.merchant.reader.plugandplay

import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import com.fenvevo.merchant.reader.network.rpcReaderManager
import javax.inject.Inject

/**
 * Turns the merchant's card reader payment setting on when a reader is plugged in.
 */
class EnableCardReaderPaymentOptionUseCase @Inject constructor(
    private val readerConfigurationModel: ReaderConfigurationModel,
    private val rpcReaderManager: rpcReaderManager,
)
