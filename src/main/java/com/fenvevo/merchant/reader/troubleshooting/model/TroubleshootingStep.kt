package com.fenvevo.merchant.reader.troubleshooting.model

/**
 * The steps of reader troubleshooting, in the order GetNextTroubleshootingStepUseCase goes through.
 */
enum class TroubleshootingStep {
    READER_SELECTION,
    READER_NOT_FOUND,
    BT_CONNECTION_FAILED,
}
