/*
 * Reassembles framed reader messages from chunks of incoming bytes. Each chunk is appended to a
 * byte cache, and the cache is then checked repeatedly. Whenever the header can be parsed and
 * enough bytes are present, one whole message is cut from the front and handed to the listener.
 * Bytes beyond that message stay cached for the next frame.
 */
package com.fenvevo.reader.core.pinplus;

import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.util.Utils;

import java.util.Arrays;

public class AirInputCacheManager implements CacheManager{

    /**
     * These three bytes are counted after the command and protocol headers and the payload when
     * the full frame length is computed.
     */
    private static final int CARDREADER_MESSAGE_TRAILER_LENGTH = 3;

    public CacheManager.MessageCompleteListener mMessageListener;
    /**
     * This holds bytes received but not yet delivered. reset() sets it to an empty array before
     * the first chunk so that the length checks always have an array to work on.
     */
    public byte[] mResponseCache;

    public AirInputCacheManager(CacheManager.MessageCompleteListener messageListener) {
        this.mMessageListener = messageListener;
        reset();
    }

    @Override
    public synchronized void addChunk(byte[] buffer) {
        mResponseCache = Utils.concatByteArrays(mResponseCache, buffer);
        checkCacheForMessages();
    }

    /**
     * expectedLength stays 0 when the cache is empty, when the header cannot be parsed yet, or
     * when the reported payload length is not positive. In all three cases nothing is delivered
     * and the method waits for more bytes.
     */
    private void checkCacheForMessages() {
        int cacheStartLength = mResponseCache.length;
        int expectedLength = 0;

        if (mResponseCache.length == 0) {
            return;
        } else {
            try {
                int payloadLength =
                        Utils.getPayloadLengthForFramedMessageFromHeader(mResponseCache);
                if (payloadLength > 0) {
                    // Example: a 10-byte payload gives 3 + 4 + 10 = 17, or 3 + 5 + 10 + 4 = 22
                    // for a protected message with its 4-byte code added.
                    expectedLength = CARDREADER_MESSAGE_TRAILER_LENGTH
                            + Utils.getExpectedCommandHeaderPlusProtocolHeaderLength(mResponseCache)
                            + payloadLength;
                    // if the message is protected, add hashed message authentication code size (4 bytes)
                    expectedLength = Utils.isProtected(mResponseCache, true) ? expectedLength + 4 : expectedLength;
                }
            } catch (CardReaderParseErrorException e) {
                // header not parseable yet, no complete message available
            }
        }

        // If the cache holds fewer bytes than the frame needs, for example 15 of 17, it is left
        // untouched until a later chunk completes it.
        if (expectedLength > 0 && mResponseCache.length >= expectedLength) {
            byte[] message = Arrays.copyOf(mResponseCache, expectedLength);
            // The remaining bytes are kept, so a chunk that holds the end of one frame and the
            // start of the next loses nothing.
            mResponseCache = Arrays.copyOfRange(mResponseCache, expectedLength, mResponseCache.length);
            //call message complete
            mMessageListener.onMessageComplete(message);
            // The method recurses so that several complete frames arriving in one chunk are each
            // delivered in order. The recursion ends once the cache is empty or holds only an
            // incomplete frame.
            checkCacheForMessages();
        }
    }

    @Override
    public void reset() {
        mResponseCache = new byte[0];
    }
}
