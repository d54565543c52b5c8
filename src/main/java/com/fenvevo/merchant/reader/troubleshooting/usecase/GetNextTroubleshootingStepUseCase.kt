package com.fenvevo.merchant.reader.troubleshooting.usecase

import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingStep
import javax.inject.Inject

/**
 * The step after the given one; the last step repeats.
 */
class GetNextTroubleshootingStepUseCase @Inject constructor() {
    operator fun invoke(step: TroubleshootingStep): TroubleshootingStep {
        val steps = TroubleshootingStep.values()
        return steps[minOf(step.ordinal + 1, steps.size - 1)]
    }
}
