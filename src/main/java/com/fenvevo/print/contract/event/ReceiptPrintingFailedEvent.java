/*
 * Event that carries the printer type and failure reason of a failed receipt print, storing both
 * exactly as passed in.
 */
package com.fenvevo.print.contract.event;

import com.fenvevo.print.contract.model.FailureReason;

/**
 * Event loaded when a printing failed.
 */
public class ReceiptPrintingFailedEvent extends ReceiptPrintingEvent {

  /**
   * Fixed at construction; the constructor does not check for null.
   */
  private final FailureReason mReason;

  public ReceiptPrintingFailedEvent(String type, FailureReason reason) {
    mReason = reason;
    mPrinterType = type;
  }

  @Override
  public String getPrinterType() {
    return mPrinterType;
  }

  public FailureReason getReason() {
    return mReason;
  }

}
