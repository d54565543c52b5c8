/*
 * Single checked exception for JsonHelper failures, keeping the original exception as its cause.
 */
package com.fenvevo.merchant.reader.network.parser;

public class JsonParsingException extends Exception {

    public JsonParsingException(String message, Exception cause) {
        super(message, cause);
    }
}
