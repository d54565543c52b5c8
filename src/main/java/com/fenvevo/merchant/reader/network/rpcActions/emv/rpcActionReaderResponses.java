/*
 * Builds EMV requests that report reader results to the server. "send_responses" carries the
 * wrapped reader responses, with or without device info. "insert_card" carries one integer
 * processing result. The constructor that takes only a method leaves out the transaction id.
 */
package com.fenvevo.merchant.reader.network.rpcActions.emv;

import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;

import org.json.JSONObject;

public class rpcActionReaderResponses extends rpcActionEmvBase {
	public rpcActionReaderResponses(String method) {
		super(method);
	}

	@SuppressWarnings("unchecked")
	public rpcActionReaderResponses(String transactionId, Integer processingResult) {
		super("insert_card", transactionId);
		addReaderInteger("insert_processing_result", processingResult);
	}
	
	public rpcActionReaderResponses(String transactionId, List<ReaderResponse> readerResponses) {
		super("send_responses", transactionId);
		addReaderBytes(readerResponses);
	}

	public rpcActionReaderResponses(String transactionId, List<ReaderResponse> readerResponses, CardReaderDeviceInfo readerInfo) {
		super("send_responses", transactionId);
		addReaderBytes(readerResponses, readerInfo);
	}
	
	@SuppressWarnings("unchecked")
	public void addReaderInteger(String parameterName, Integer value) {
		final JSONObject objReader = new JSONObject();
		jsonUtil.setInt(objReader, parameterName, value);
		addKV("reader", objReader);
	}	
}
