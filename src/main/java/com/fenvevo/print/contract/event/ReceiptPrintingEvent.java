/*
 * Base type for receipt printing events, with a public printer type field that subclasses fill in.
 */
package com.fenvevo.print.contract.event;

public abstract class ReceiptPrintingEvent {

  public String mPrinterType;

  public abstract String getPrinterType();

}
