/*
 * Event naming the printer type of a successful receipt print, stored unchanged from the
 * constructor.
 */
package com.fenvevo.print.contract.event;

/**
 * Event loaded when the printing succeeded.
 */
public class ReceiptPrintingSucceededEvent extends ReceiptPrintingEvent {

  public ReceiptPrintingSucceededEvent(String type) {
    mPrinterType = type;
  }

  @Override
  public String getPrinterType() {
    return mPrinterType;
  }

}
