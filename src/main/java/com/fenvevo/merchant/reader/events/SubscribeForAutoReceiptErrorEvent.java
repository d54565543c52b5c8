/*
 * Fieldless marker event; its type alone carries the signal.
 */
package com.fenvevo.merchant.reader.events;

public class SubscribeForAutoReceiptErrorEvent {
}
