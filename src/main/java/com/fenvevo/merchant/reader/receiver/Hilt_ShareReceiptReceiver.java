/*
 * Injects a share-receipt broadcast receiver's dependencies when it first receives a broadcast.
 * onReceive calls inject, which gets the Hilt component for the context and hands this receiver,
 * cast to ShareReceiptReceiver, to the generated injector. The volatile injected flag keeps this
 * to once per receiver instance.
 */
package com.fenvevo.merchant.reader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ShareReceiptReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  private final boolean onReceiveBytecodeInjectionMarker;

  public Hilt_ShareReceiptReceiver() {
    onReceiveBytecodeInjectionMarker = false;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  public void inject(Context context) {
    // This is double-checked locking. The volatile read skips the lock once injection is done, and
    // the second check inside the lock stops two racing threads from both injecting.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((ShareReceiptReceiver_GeneratedInjector)
          BroadcastReceiverComponentManager.generatedComponent(context))
              .injectShareReceiptReceiver(UnsafeCasts.<ShareReceiptReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
