/*
 * Thread base that holds a card reader listener and passes error reports on to it, with the
 * command list and error swapped into the listener's parameter order.
 */
package com.fenvevo.reader.core.Devices;

import com.fenvevo.reader.core.model.ReaderError;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;

public class BaseReaderThread extends Thread {

    public final CardReaderListener mCardReaderListener;

    public BaseReaderThread(final CardReaderListener cardReaderListener) {
        this.mCardReaderListener = cardReaderListener;
    }

    public void sendError(final CardReaderDevice device, final ReaderError readerError, final List<ReaderResponse> commands) {

        // A listener may be absent; the error is then dropped without notice.
        if (this.mCardReaderListener != null) {

            this.mCardReaderListener.onError(device, commands, readerError);

        }
    }


}
