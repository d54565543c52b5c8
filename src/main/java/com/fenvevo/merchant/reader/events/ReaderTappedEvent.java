package com.fenvevo.merchant.reader.events;

/**
 * An event generated when the user taps the reader.
 */
public class ReaderTappedEvent {

}
