package com.fenvevo.merchant.reader.events;

/**
 * This event is used to notify that a solo has been connected
 */

public class UsbConnectionEvent {}
