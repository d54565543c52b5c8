/*
 * Empty marker class; only its type tells receivers anything.
 */
package com.fenvevo.merchant.reader.events;

public class OrderUpdatedEvent {
}
