/*
 * Marks a null input to GsonHelper, which wraps it as the cause of a JsonParsingException.
 */
package com.fenvevo.merchant.reader.network.parser;

public class GsonParsingNullException extends Exception {
    public GsonParsingNullException() {
        super("Can not parse null");
    }
}
