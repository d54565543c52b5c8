/*
 * Callbacks through which a transport reports readiness, received messages, send completion,
 * reader sleep state and errors, and controls the init timeout.
 */
package com.fenvevo.reader.core.pinplus.transport;

public interface TransportListener {
    void onTransportReady();

    void onReceive(byte[] message);

    void onTransportError();

    void onTransportDisconnected();

    void onMessageSent();

    void onReaderSleeping(boolean sleeping);

    void onFatalTransportError();

    void installInitTimeout();

    void cancelInitTimeout();
}
