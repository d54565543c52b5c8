/*
 * Builds the "cancel" EMV request with the transaction id, the reason as text and the reader
 * responses so far under "reader". The reason must be non-null because its toString() is called.
 */
package com.fenvevo.merchant.reader.network.rpcActions.emv;

import com.fenvevo.merchant.reader.helpers.EmvCancelReason;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;

public class rpcActionCancelPayment extends rpcActionEmvBase {
	public rpcActionCancelPayment(String transactionId, EmvCancelReason reason,
			List<ReaderResponse> readerResponses) {
		super("cancel", transactionId);
		addKV("reason", reason.toString());
		addReaderBytes(readerResponses);
	}
}
