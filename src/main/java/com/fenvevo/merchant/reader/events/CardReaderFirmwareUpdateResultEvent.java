/*
 * Reports a firmware update outcome using only the inherited Result value.
 */
package com.fenvevo.merchant.reader.events;

public class CardReaderFirmwareUpdateResultEvent extends CardReaderResultEvent {

    public CardReaderFirmwareUpdateResultEvent(Result result) {
        super(result);
    }

}
