/*
 * Reads a transaction-status reply: the checkout transaction id as text or as a number, the status
 * mapped to TransactionStatus, and the full transaction parsed from JSON text. rpcEventCheckout
 * extends this class.
 */
package com.fenvevo.merchant.reader.network.rpcEvents;

import android.text.TextUtils;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.models.Transaction;
import com.fenvevo.merchant.reader.models.TransactionStatus;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;

import org.json.JSONObject;

public class rpcEventGetTransactionStatus extends rpcEvent implements rpcEventTransactionInfo{

    public rpcEventGetTransactionStatus(JSONObject jobj) {
        super(jobj);
    }

    public String getCheckoutTransactionId() {
        // Unlike getTransaction, the id and status reads do not check isError. A missing id gives
        // "" here and -1 in the long variant.
        return jsonUtil.getString(getResultObject(), "transaction_id", "");
    }

    public long getCheckoutTransactionIdAsLong() {
        return jsonUtil.getLong(getResultObject(), "transaction_id", -1L);
    }

    public TransactionStatus getTransactionStatus() {
        // A missing "status" is passed to valueOf as -1, and TransactionStatus decides what that
        // maps to.
        return TransactionStatus.valueOf(jsonUtil.getInt(getResultObject(), "status", -1));
    }

    @Override
    public Transaction getTransaction() {
        // An error reply, an empty "transaction" value or a parse failure each give null. A parse
        // failure is logged with this event's class name.
        if (isError()) {
            return null;
        }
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
}
