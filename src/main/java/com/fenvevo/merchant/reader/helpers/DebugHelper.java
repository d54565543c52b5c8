/*
 * Holds two compile-time constants: a debug switch set to false and a string.
 */
package com.fenvevo.merchant.reader.helpers;

public class DebugHelper {

    public static final boolean IS_DEBUGGING_ON = false;

    public static final String FIX_YOUR_CODE = "";
}
