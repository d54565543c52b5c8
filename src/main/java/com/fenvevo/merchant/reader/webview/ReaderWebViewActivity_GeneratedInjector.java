/*
 * Declares a single method that injects dependencies into a given ReaderWebViewActivity.
 */
package com.fenvevo.merchant.reader.webview;

public interface ReaderWebViewActivity_GeneratedInjector {
  void injectReaderWebViewActivity(ReaderWebViewActivity readerWebViewActivity);
}
