package com.fenvevo.merchant.reader.troubleshooting

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootedReader
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingData
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingStep
import javax.inject.Inject

/**
 * One run of the reader troubleshooting: the step it shows and the reader it is about, which the
 * merchant picks first when the caller doesn't know it. The run ends with the result its caller
 * reads.
 */
class ReaderTroubleshootingViewModel @Inject constructor() : ViewModel() {

    private var data: TroubleshootingData? = null
    var troubleshootedReader: TroubleshootedReader? = null
        private set

    fun init(troubleshootingData: TroubleshootingData) {
        if (data == null) {
            data = troubleshootingData
            troubleshootedReader = troubleshootingData.troubleshootedReader
        }
    }

    val step: TroubleshootingStep
        get() = if (troubleshootedReader?.readerType == null) TroubleshootingStep.READER_SELECTION else data!!.step

    fun selectReader(type: Reader.Type) {
        troubleshootedReader = TroubleshootedReader(type, troubleshootedReader?.serialSuffix)
    }

    fun createResult(newSetupRequired: Boolean, flowCompleted: Boolean): Intent = Intent()
        .putExtra("EXTRA_TROUBLESHOOTED_READER", troubleshootedReader)
        .putExtra("EXTRA_NEW_SETUP_REQUIRED", newSetupRequired)
        .putExtra("EXTRA_TROUBLESHOOTING_FLOW_COMPLETED", flowCompleted)
}
