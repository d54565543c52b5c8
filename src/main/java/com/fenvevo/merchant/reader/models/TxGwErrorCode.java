/*
 * Named integer error codes kept as constants; the declaration order is not numeric, since 1006
 * comes after 1007.
 */
package com.fenvevo.merchant.reader.models;

public class TxGwErrorCode {

    public static final int ERROR_INVALID_ACCESS_TOKEN = 1000;
    public static final int ERROR_INVALID_AFFILIATE_KEY = 1002;
    public static final int ERROR_INVALID_CURRENCY_PRECISION = 1007;
    public static final int ERROR_DUPLICATE_FOREIGN_TX_ID = 1006;
    public static final int ERROR_APP_OUTDATED = 1008;
}
