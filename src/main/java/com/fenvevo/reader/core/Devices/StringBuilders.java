/*
 * Starts a StringBuilder with the given text for the toString methods here.
 */
package com.fenvevo.reader.core.Devices;

public final class StringBuilders {
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
