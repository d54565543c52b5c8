/*
 * Drives the Bluetooth adapter through a state change and reports completion through a Callback
 * once the adapter broadcasts STATE_ON. Each method first issues the enable or disable request
 * through BluetoothHelper, then registers a one-off BroadcastReceiver for ACTION_STATE_CHANGED on
 * the context held by ReaderModuleCoreState. That receiver unregisters itself on STATE_ON and then
 * calls onComplete. toggleBluetooth cycles an enabled adapter off and back on, while
 * turnBluetoothOn only enables it; no state is kept between calls.
 */
package com.fenvevo.merchant.reader.helpers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.fenvevo.merchant.reader.ReaderModuleCoreState;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper to handle Bluetooth states
 */
@Singleton
public class BluetoothStateChangeHelper {

    @Inject
    public BluetoothStateChangeHelper() {
    }

    public void toggleBluetooth(final BluetoothHelper bluetoothHelper, final Callback callback) {
        // Created on the calling thread, so the delayed re-enable runs on that thread's Looper,
        // and the caller must therefore be on a thread that has one.
        final Handler handler = new Handler();

        // For the register app, isBluetoothEnabled may itself start enabling an adapter that was
        // off and then report true, in which case this branch disables it again.
        if (bluetoothHelper.isBluetoothEnabled()) {
            bluetoothHelper.disableBluetooth();
        }
        else {
            bluetoothHelper.enableBluetooth();
        }

        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR);
                    // Trace when Bluetooth is on at the start: disable, STATE_OFF arrives, enable
                    // is posted 1000 ms later, STATE_ON arrives, the receiver unregisters and the
                    // callback runs. When it is off at the start, only STATE_ON is seen. Other
                    // states, such as the turning states, match no case and are ignored.
                    switch (state) {
                        // We just finished disabling Bluetooth and have to re-enable it
                        case BluetoothAdapter.STATE_OFF:
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bluetoothHelper.enableBluetooth();
                                }
                            }, 1000L);
                            break;
                        // We found and finished enabling Bluetooth.
                        case BluetoothAdapter.STATE_ON:
                        // if done, unregister the broadcast receiver
                        try {
                            ReaderModuleCoreState.Instance().getContext()
                                    .unregisterReceiver(this);
                        }
                        catch (final IllegalArgumentException e) {
                            // Ignoring the exception as that means, we have unregistered it
                            // before.
                        }
                        callback.onComplete();
                        break;
                    }
                }
            }
        };

        final IntentFilter filter = new IntentFilter(
                BluetoothAdapter.ACTION_STATE_CHANGED);
        // register the receiver broadcasting when Bluetooth is enabled
        ReaderModuleCoreState.Instance().getContext().registerReceiver(receiver, filter);
    }

    public void turnBluetoothOn(final BluetoothHelper bluetoothHelper, final Callback callback) {

        // Returns at once when the adapter is on. For the register app it also returns here when
        // isBluetoothEnabled has just started enabling an adapter that was off, so onComplete can
        // run before STATE_ON.
        if (bluetoothHelper.isBluetoothEnabled()) {
            callback.onComplete();
            return;
        }

        bluetoothHelper.enableBluetooth();

        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR);
                    switch (state) {
                        // We found and finished enabling Bluetooth.
                        case BluetoothAdapter.STATE_ON:
                        // if done, unregister the broadcast receiver
                        try {
                            ReaderModuleCoreState.Instance().getContext()
                                    .unregisterReceiver(this);
                        }
                        catch (final IllegalArgumentException e) {
                            // Ignoring the exception as that means, we have unregistered it
                            // before.
                        }
                        callback.onComplete();
                        break;
                    }
                }
            }
        };

        final IntentFilter filter = new IntentFilter(
                BluetoothAdapter.ACTION_STATE_CHANGED);
        // register the receiver broadcasting when Bluetooth is enabled
        ReaderModuleCoreState.Instance().getContext().registerReceiver(receiver, filter);
    }

    /**
     * Invoked for each STATE_ON the receiver handles, or directly when the adapter is already on.
     */
    public interface Callback {
        void onComplete();
    }
}
