/*
 * Declares a single method that injects dependencies into a given ReaderWebViewFragment.
 */
package com.fenvevo.merchant.reader.webview;

public interface ReaderWebViewFragment_GeneratedInjector {
  void injectReaderWebViewFragment(ReaderWebViewFragment readerWebViewFragment);
}
