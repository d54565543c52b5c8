/*
 * Operations a card reader connection offers: sending bytes, connection checks, wake-up and
 * teardown.
 */
package com.fenvevo.reader.core.pinplus.transport;

public interface CardReaderTransport {
    void sendData(byte[] data);

    void disconnect();

    void cleanup();

    boolean isConnected();

    void wakeup();
}
