package com.fenvevo.merchant.reader.plugandplay

import com.fenvevo.base.common.eventbus.EventBusWrapper
import com.fenvevo.merchant.reader.controllers.CardReaderSetupController
import javax.inject.Inject

/**
 * Sets up a Solo that was plugged in over USB as the merchant's reader.
 */
class ConnectUSBCardReaderUseCase @Inject constructor(
    private val cardReaderSetupController: CardReaderSetupController,
    private val toggleSoloUsbModeUseCase: ToggleSoloUsbModeUseCase,
    private val enableCardReaderPaymentOptionUseCase: EnableCardReaderPaymentOptionUseCase,
    private val eventBusWrapper: EventBusWrapper,
)
