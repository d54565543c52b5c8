/*
 * Lets an error type expose a numeric code through getErrorCode; CardReaderError implements it.
 */
package com.fenvevo.reader.core.model;

public interface ReaderError {
    int getErrorCode();
}
