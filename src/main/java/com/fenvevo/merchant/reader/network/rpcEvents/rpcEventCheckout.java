/*
 * Reads a checkout reply. It adds the checkout details, the receipt fields and the parsed
 * transaction to the transaction-status accessors. Each instance accessor here checks isError
 * first and returns null or an empty string on an error reply, so values are read only from a
 * successful result. Checkout details are copied one field at a time into CheckoutResponseData,
 * and the transaction is parsed from JSON text with the shared parser.
 */
package com.fenvevo.merchant.reader.network.rpcEvents;

import android.text.TextUtils;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.merchant.reader.models.Transaction;
import com.fenvevo.merchant.reader.models.TransactionStatus;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;

import org.json.JSONObject;

public class rpcEventCheckout extends rpcEventGetTransactionStatus implements rpcEventReceiptDataResponse {

	public rpcEventCheckout(JSONObject jobj) {
		super(jobj);
	}

	public CheckoutResponseData getCheckoutResponseData() {

		if (isError()) {
			return null;
		}

		final CheckoutResponseData responseData = new CheckoutResponseData();

		// All three values come from the nested "checkout" object. Only the public key is given an
		// explicit null default when it is missing.
		responseData.setApp(jsonUtil.getString(getResultObject(), "checkout.app"));
		responseData.setId(jsonUtil.getString(getResultObject(), "checkout.id"));
		final String publicKey = jsonUtil.getString(getResultObject(), "checkout.public_key", null);
		responseData.setPublicKey(publicKey);

		return responseData;
	}

	public String getTransactionCode() {
		return !isError() ? jsonUtil.getString(getResultObject(), "transaction_code", "") : "";
	}

	public String getMerchantCode() { return !isError() ? jsonUtil.getString(getResultObject(), "merchant_code", "") : "";
	}

	public String getServerTransactionId() {
		return !isError() ? jsonUtil.getString(getResultObject(), "server_transaction_id", "") : "";
	}

	public Transaction getTransaction() {
		if(isError()){
			return null;
		}
		// The transaction is read as text and then parsed. A missing or empty value gives null,
		// and a value that fails to parse also gives null after the failure is logged.
		final String transactionString = jsonUtil.getString(getResultObject(), "transaction", "");

		if (!TextUtils.isEmpty(transactionString)) {
			try {

				return JsonHelperFactory.getParser().parseModel(transactionString, Transaction.class);

			} catch (final JsonParsingException e) {
				Log.e(LogMessageBuilder.start("Unable to parse transaction object from ").append(getClass().getCanonicalName()).append("event").toString(), e);
			}
		}

		return null;
	}

	public String getTxId() {
		if(isError()){
			return "";
		}
		return jsonUtil.getString(getResultObject(), "tx_id");
	}

	/**
	 * Static helper that returns true only when the numeric code equals the code of
	 * TransactionStatus.SUCCESSFUL.
	 */
	public static boolean checkTransactionStatus(int transactionStatusCode) {

		return transactionStatusCode == TransactionStatus.SUCCESSFUL.getCode();
	}
}
