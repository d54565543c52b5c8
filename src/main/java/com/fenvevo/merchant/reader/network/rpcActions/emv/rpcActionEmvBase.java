/*
 * Common base for EMV requests sent to the server. Each action has a method name, may carry the
 * transaction id under "tx_id", and may carry a "reader" object holding reader device info,
 * wrapped reader responses, or both. Each response is wrapped in its own object with an
 * "is_successful" flag and either a Base64 "response" or an error code. getEventClass is final
 * here, so the reply to every subclass is decoded as rpcEventEmvServerResponse.
 */
package com.fenvevo.merchant.reader.network.rpcActions.emv;

import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonEnvelope;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class rpcActionEmvBase extends rpcAction {

    public static final String PARAM_READER = "reader";

    public rpcActionEmvBase(String method, String transactionId) {

        this(method);
        addKV("tx_id", transactionId);
    }

    public rpcActionEmvBase(String method){
        // All EMV actions pass an empty string as the second rpcAction argument.
        super(method,"");
    }

    @SuppressWarnings("unchecked")
    public void addReaderBytes(CardReaderDeviceInfo readerInfo) {

        final JSONObject objReader = createReaderInfo(readerInfo);
        addKV(PARAM_READER, objReader);
    }

    public void addReaderBytes(List<ReaderResponse> responses,
							   CardReaderDeviceInfo readerInfo) {
		
		final JSONObject objReader = createReaderInfo(readerInfo);
		
		// With a null list the method returns before adding anything, so the device info built
		// above is not sent either.
		if (responses == null) {
			return;
		}

		JSONArray responseArray = new JSONArray();

		for (ReaderResponse response : responses) {
			// Wrap in object with meta-info
			JSONObject objResponse = new JSONObject();
			final boolean isSuccessfulResponse = response.isSuccessful();

			jsonUtil.setBool(objResponse, "is_successful", isSuccessfulResponse);
			// A successful response carries the reader bytes as Base64, and a failed one carries
			// only the reader error code, so exactly one of "response" or "error" is present.
			if (isSuccessfulResponse) {
				jsonEnvelope.addKV(objResponse, "response", response.getBase64String());
			} else {
				jsonEnvelope.addKV(objResponse, "error", response.getReaderError().getErrorCode());
			}
			responseArray.put(objResponse);
		}

		// The responses array goes into the same object as the device info, so the server gets
		// both under "reader".
		jsonUtil.setArrayObject(objReader, "responses", responseArray);
		addKV("reader", objReader);
	}

    /**
     * Wraps responses the same way as the overload above, but into an empty reader object with no
     * device info. For example, one successful and one failed response give
     * {"responses":[{"is_successful":true,"response":...},{"is_successful":false,"error":...}]}.
     */
    public void addReaderBytes(List<ReaderResponse> responses) {

        if (responses == null) {
            return;
        }

        final JSONObject objReader = new JSONObject();
        JSONArray responseArray = new JSONArray();

        for (ReaderResponse response : responses) {
            // Wrap in object with meta-info
            final JSONObject objResponse = new JSONObject();
			boolean isSuccessfulResponse = response.isSuccessful();

			jsonUtil.setBool(objResponse, "is_successful", isSuccessfulResponse);
			if (isSuccessfulResponse) {
				jsonEnvelope.addKV(objResponse, "response", response.getBase64String());
			} else {
				jsonEnvelope.addKV(objResponse, "error", response.getReaderError().getErrorCode());
			}
			responseArray.put(objResponse);
		}

        jsonUtil.setArrayObject(objReader, "responses", responseArray);
        addKV("reader", objReader);
    }


    /**
     * The reply of every EMV action is decoded into this one event type.
     */
    @Override
    public final Class getEventClass() {
        return rpcEventEmvServerResponse.class;
    }

}
