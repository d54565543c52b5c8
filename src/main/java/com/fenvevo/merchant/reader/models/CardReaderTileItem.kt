package com.fenvevo.merchant.reader.models

/**
 * The card reader entry of a settings menu, built by CardReaderSettingsUtils.createReaderMenuItem.
 */
class CardReaderTileItem
