/*
 * Stores a transaction on the shared OrderModel instance so other code can read it from there.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.Transaction;

public class TransactionHelper {

    /**
     * A private constructor; the class offers only a static helper.
     */
    private TransactionHelper() {
    }

    public static void storeTransactionInfo(Transaction transaction) {
        OrderModel.Instance().setTransaction(transaction);
    }
}
