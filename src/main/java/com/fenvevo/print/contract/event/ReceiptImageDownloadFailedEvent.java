/*
 * Receipt event for a failed image download, always reporting an empty printer type.
 */
package com.fenvevo.print.contract.event;

public class ReceiptImageDownloadFailedEvent extends ReceiptPrintingEvent {
  @Override
  public String getPrinterType() {
    return "";
  }
}
