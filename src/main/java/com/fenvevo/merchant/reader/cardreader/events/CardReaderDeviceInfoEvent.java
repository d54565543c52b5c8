/*
 * Marker event carrying no data, a subtype of CardReaderEvent.
 */
package com.fenvevo.merchant.reader.cardreader.events;

public class CardReaderDeviceInfoEvent extends CardReaderEvent {

}
