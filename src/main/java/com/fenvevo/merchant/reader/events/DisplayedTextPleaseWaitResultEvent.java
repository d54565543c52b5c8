/*
 * No fields or methods; the event's arrival is all it conveys.
 */
package com.fenvevo.merchant.reader.events;

public class DisplayedTextPleaseWaitResultEvent {
}
