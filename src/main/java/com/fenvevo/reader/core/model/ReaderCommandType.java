/*
 * Enumerates the reader command kinds by name. Ordinals follow declaration order, so inserting a
 * constant shifts the ordinals of every constant after it.
 */
package com.fenvevo.reader.core.model;

/**
 * Various types of reader commands
 */

public enum ReaderCommandType {

    EnterProtectedMode,
    ProcessMessage,
    StopReader,
    WaitForCard,
    GetCardInfo,
    CardStatus,
    DisplayTextInsertCard,
    DisplayTextPleaseWait,
    DeviceInfo,
    Tip,
    PrepareFileLoad,
    LoadFile,

    Echo,

    UpdateFirmware,
    SetComParams,
    InitTransaction,
    LeaveProtectedModeUnencrypted,
    Transfer,
    LiveCart;
}
