/*
 * Wraps a JSON-RPC reply object and reads its "id", its "result" object and its "error" object. A
 * reply counts as an error exactly when an "error" object is present. The error accessors build on
 * getErrorAsJson and fall back to null, 0 or an empty string when there is no error.
 * getPrintableErrorMessage chooses between a localized fallback string and the message sent by the
 * server.
 */
package com.fenvevo.merchant.reader.network.rpcEvents;

import android.text.TextUtils;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonEnvelope;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;
import com.fenvevo.merchant.reader.network.rpcProtocol;
import com.fenvevo.merchant.reader.util.Utils;

import org.json.JSONObject;

public class rpcEvent extends jsonEnvelope implements rpcProtocol {

	public rpcEvent(JSONObject jobj) {

		super(jobj);
	}
	
	public String getTransactionId() {

		Object id = jsonObject().opt("id");
		return id != null ? (String) id : null;
	}
	
	public String getResultString() {

		JSONObject result = jsonObject().optJSONObject("result");
		return result != null ? result.toString() : null;
	}

	public String getPrintableErrorMessage() {

		// A non-error reply gives an empty string, not null.
		if (!isError()) {
			return "";
		}

		if (jsonObject() == null) {
			return Utils.getString(R.string.sumup_error_unexpected_response);
		}

		return getUserReadableErrorMessage();

	}

	public String getUserReadableErrorMessage() {
		if (getErrorAsJson() != null) {
			// Prefers the nested "data.message" text and falls back to the top-level "message".
			// For example, {"message":"bad","data":{"message":"Card declined"}} gives "Card
			// declined", and the same error without "data" gives "bad".
			return jsonUtil.getString(getErrorAsJson(), "data.message", getTechnicalErrorMessage());
		}
		return null;
	}

	public JSONObject getResultObject() {

		return (JSONObject) jsonObject().opt("result");
	}

	public boolean hasScreens() {

		final JSONObject resultObject = getResultObject();
		// True only when the result has a non-empty "screens" value. A missing key reads as "" and
		// gives false.
		return !TextUtils.isEmpty(jsonUtil.getString(resultObject, "screens", ""));
	}

	public com.fenvevo.merchant.reader.serverdriven.model.Error getError() {
		try {
			return JsonHelperFactory.getParser().parseModel(getErrorAsJson().toString(), com.fenvevo.merchant.reader.serverdriven.model.Error.class);
		} catch (JsonParsingException e) {
			Log.e("Error parsing JSON to Error",e);
			return null;
		}
	}

	public JSONObject getErrorAsJson() {

		return jsonObject() != null ? (JSONObject) jsonObject().opt("error") : null;
	}

	public int getErrorCode() {
		// When there is no error, or the error has no "code", the result is 0.
		return isError() ? jsonUtil.getInt(getErrorAsJson(), "code", 0) : 0;
	}
	
	public boolean isError() {

		return getErrorAsJson() != null;
	}
	
	public boolean isIOError() {

		return jsonUtil.getBool(getErrorAsJson(), "isIOException");
	}

	public String getTechnicalErrorMessage() {
		// Returns null both when there is no error and when the error has no "message".
		return getErrorAsJson() != null ? jsonUtil.getString(getErrorAsJson(), "message", null) : null;
	}
}
