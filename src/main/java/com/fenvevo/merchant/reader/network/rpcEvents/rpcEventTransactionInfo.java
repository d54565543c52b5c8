/*
 * Exposes the parsed Transaction of a reply; rpcEventGetTransactionStatus implements it.
 */
package com.fenvevo.merchant.reader.network.rpcEvents;

import com.fenvevo.merchant.reader.models.Transaction;

public interface rpcEventTransactionInfo {

    Transaction getTransaction();
}
