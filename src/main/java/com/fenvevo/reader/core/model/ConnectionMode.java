/*
 * Names the two connection modes a reader can report: cable or Bluetooth Smart.
 */
package com.fenvevo.reader.core.model;

public enum ConnectionMode {
    CABLE, BLUETOOTH_SMART;
}
