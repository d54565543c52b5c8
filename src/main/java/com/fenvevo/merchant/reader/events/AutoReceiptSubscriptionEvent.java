package com.fenvevo.merchant.reader.events;

/**
 * Event emitted whenever the user subscribes/unsubscribes to receive automatic receipt messages.
 */
public class AutoReceiptSubscriptionEvent {

}
