/*
 * Chooses the CardReaderTransport implementation for a reader from its service UUID family and its
 * connection mode. PIN Plus family readers are checked first, then Air family readers. Any other
 * reader gets a USB cable transport only in cable mode, and an unsupported combination throws
 * IllegalStateException instead of returning null.
 */
package com.fenvevo.reader.core.pinplus;

import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.CardReaderHelper;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.pinplus.transport.BtSmartAirTransport;
import com.fenvevo.reader.core.pinplus.transport.BtSmartPinPlusTransport;
import com.fenvevo.reader.core.pinplus.transport.CardReaderTransport;
import com.fenvevo.reader.core.pinplus.transport.TransportListener;
import com.fenvevo.reader.core.pinplus.transport.UsbCableTransport;

import java.util.Objects;

public class TransportFactory {

    private static CardReaderTransport getAirTransport(final Context context,
                                                       final TransportListener listener,
                                                       final ReaderParameters parameters,
                                                       final RemoteConfig remoteConfig,
                                                       final CardReaderManager cardReaderManager) {
        // Air readers support Bluetooth Smart and cable; any other mode throws.
        switch (parameters.getConnectionMode()) {
            case BLUETOOTH_SMART:
                return new BtSmartAirTransport(context, listener, parameters, remoteConfig, cardReaderManager);
            case CABLE:
                return new UsbCableTransport(context, listener);
            default:
                throw new IllegalStateException("Invalid connection mode " + parameters.getConnectionMode());
        }
    }

    private static CardReaderTransport getPinPlusTransport(final Context context,
                                                           final TransportListener listener,
                                                           final ReaderParameters parameters,
                                                           final RemoteConfig remoteConfig,
                                                           final CardReaderManager cardReaderManager) {
        // PIN Plus readers support Bluetooth Smart only; any other mode throws.
        switch (parameters.getConnectionMode()) {
            case BLUETOOTH_SMART:
                return new BtSmartPinPlusTransport(context, listener, parameters, remoteConfig, cardReaderManager);
            default:
                throw new IllegalStateException("Invalid connection mode " + parameters.getConnectionMode());
        }
    }

    public static CardReaderTransport getTransport(final Context context,
                                                   final TransportListener listener,
                                                   final ReaderParameters parameters,
                                                   final RemoteConfig remoteConfig,
                                                   final CardReaderManager cardReaderManager) {
        Objects.toString(parameters.getConnectionMode());
        Objects.toString(parameters.getReaderServiceUUID());
        // The family check comes first, so a PIN Plus reader in cable mode throws in
        // getPinPlusTransport instead of reaching the generic cable branch below.
        if (CardReaderHelper.isPinPlusFamilyReader(parameters.getReaderServiceUUID())) {
            return getPinPlusTransport(context, listener, parameters, remoteConfig, cardReaderManager);
        } else if (CardReaderHelper.isAirFamilyReader(parameters.getReaderServiceUUID())) {
            return getAirTransport(context, listener, parameters, remoteConfig, cardReaderManager);
        } else if (parameters.getConnectionMode() == ConnectionMode.CABLE) {
            return new UsbCableTransport(context, listener);
        } else {
            throw new IllegalStateException("Unknown reader service UUID: " + parameters.getReaderServiceUUID());
        }
    }
}
