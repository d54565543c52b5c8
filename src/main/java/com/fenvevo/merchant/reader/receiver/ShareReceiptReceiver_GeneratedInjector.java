/*
 * This is the contract that the Hilt component implements to inject a ShareReceiptReceiver.
 */
package com.fenvevo.merchant.reader.receiver;

public interface ShareReceiptReceiver_GeneratedInjector {
  void injectShareReceiptReceiver(ShareReceiptReceiver unsafeCast);
}
