/*
 * Returns the not-saved tile only for the NotSaved state; every other reader state gets the saved
 * tile, and only the chosen factory is invoked.
 */
package com.fenvevo.merchant.reader.util

import com.fenvevo.merchant.reader.helpers.CardReaderTileHelper
import com.fenvevo.merchant.reader.models.CardReaderTileItem

object CardReaderSettingsUtils {
    fun createReaderMenuItem(
        state: CardReaderTileHelper.CardReaderStates,
        cardReaderNotSaved: () -> CardReaderTileItem,
        cardReaderSaved: () -> CardReaderTileItem
    ): CardReaderTileItem {
        return if (state == CardReaderTileHelper.CardReaderStates.NotSaved) {
            cardReaderNotSaved()
        } else {
            cardReaderSaved()
        }
    }
}
