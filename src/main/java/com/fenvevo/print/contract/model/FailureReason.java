package com.fenvevo.print.contract.model;

/**
 * Enum representing different reason to signal why receipt printing failed.
 */
public enum FailureReason {
  CoverOpen,
  Offline,
  PaperEmpty,
  Unknown,

  CashDrawerNotSupported,
  BluetoothDisabled,
  SoloPrinterReceiptDownloadFailed,
  SoloPrinterOffline,
  SoloPrinterNotConnectedToSolo,
  SoloPrinterCommunicationIssues,
  SoloPrinterFirmwareOutdated,
  SoloPrinterFailedToPrint,
}
