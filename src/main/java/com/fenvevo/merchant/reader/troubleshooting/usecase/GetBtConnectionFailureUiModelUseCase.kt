/*
 * Maps a reader type to two resource ids for the failure screen: an illustration chosen per type
 * and a title that is the same for every type.
 */
package com.fenvevo.merchant.reader.troubleshooting.usecase

import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.models.Reader
import javax.inject.Inject

/**
 * What the Bluetooth connection failure screen shows for a reader type.
 */
class GetBtConnectionFailureUiModelUseCase @Inject constructor() {

    data class BtConnectionFailureUiModel(val illustration: Int, val title: Int)

    operator fun invoke(type: Reader.Type): BtConnectionFailureUiModel = BtConnectionFailureUiModel(
        when (type) {
            Reader.Type.SOLO -> R.drawable.sumup_troubleshooting_bt_connection_failed_solo
            Reader.Type.SOLO_UL -> R.drawable.sumup_troubleshooting_bt_connection_failed_solo_lite
            Reader.Type.THREE_G -> R.drawable.sumup_troubleshooting_bt_connection_failed_three_g
            else -> R.drawable.sumup_troubleshooting_bt_connection_failed_air
        },
        R.string.sumup_bt_connection_failure_title,
    )
}
