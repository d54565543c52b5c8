/*
 * Serializable type with no members, so instances carry no state.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;

public class ToggleControls implements Serializable {
}
