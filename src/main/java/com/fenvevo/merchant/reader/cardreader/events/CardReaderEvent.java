/*
 * Abstract base type with no members that groups the card reader events.
 */
package com.fenvevo.merchant.reader.cardreader.events;

public abstract class CardReaderEvent {
}
