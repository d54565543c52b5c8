/*
 * Wraps a Transaction model. toString builds its text through LogMessageBuilder, appending the
 * transaction itself, so the printed detail comes from how that builder renders the Transaction.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.models.Transaction;

public class TransactionUpdatedEvent {
    private Transaction mTransaction;

    public TransactionUpdatedEvent(Transaction transaction) {
        this.mTransaction = transaction;
    }

    public Transaction getTransaction() {
        return mTransaction;
    }

    @Override
    public String toString() {
        return LogMessageBuilder.create("TransactionUpdatedEvent{mTransaction=")
                .append(mTransaction)
                .append('}')
                .toString();
    }
}
