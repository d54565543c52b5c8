/*
 * Empty event type carrying no data; it does not extend CardReaderEvent.
 */
package com.fenvevo.merchant.reader.cardreader.events;

public class PrepareFileLoadResultEvent {

}
