/*
 * The step, the caller and the optional reader of a troubleshooting run, passed as an intent
 * extra.
 */
package com.fenvevo.merchant.reader.troubleshooting.model

import java.io.Serializable

data class TroubleshootingData(
    val step: TroubleshootingStep,
    val caller: TroubleshootingCaller,
    val troubleshootedReader: TroubleshootedReader?,
) : Serializable
