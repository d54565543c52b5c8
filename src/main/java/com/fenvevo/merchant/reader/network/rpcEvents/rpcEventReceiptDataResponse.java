/*
 * Receipt-related identifiers that a reply exposes; getTransactionCode is marked deprecated.
 */
package com.fenvevo.merchant.reader.network.rpcEvents;

public interface rpcEventReceiptDataResponse {

	String getCheckoutTransactionId();

	@Deprecated
	String getTransactionCode();
	String getMerchantCode();
	String getServerTransactionId();

}
