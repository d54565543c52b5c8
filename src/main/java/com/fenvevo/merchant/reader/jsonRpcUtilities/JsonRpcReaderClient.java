package com.fenvevo.merchant.reader.jsonRpcUtilities;

import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcProtocol;

import org.json.JSONObject;

public abstract class JsonRpcReaderClient implements rpcProtocol {

	/**
	 * Fills the JSON-RPC 2.0 envelope. "params" is omitted entirely when the action has no
	 * payload.
	 */
	private static void setJsonRpcActionAttributes(rpcAction action, JSONObject aJsonObj) {
		jsonUtil.setString(aJsonObj, "id", action.getRpcId());
		jsonUtil.setString(aJsonObj, "method", action.getMethod());
		jsonUtil.setString(aJsonObj, "jsonrpc", "2.0");

		final JSONObject obj = action.jsonObject();

		if (obj != null) {
			jsonUtil.setObject(aJsonObj, "params", obj);
		}
	}

	/**
	 * Used by {@link #callObject(rpcAction) callObject} - makes the call and
	 * returns the resulting JSONObject.
	 * 
	 * @param request
	 *            The JSONObject to be sent.
	 * @param targetApi
	 *            The target API name to be sent.
	 * @param method
	 *            The JSON-RPC method name.
	 * @param baseUrl
	 *            The URL to be sent.
	 * @param authToken
	 *            The auth token for the Authorization header
	 * @return The resulting JSONObject.
	 * @throws JsonRpcException
	 *             If the request fails or the response is unexpected.
	 */
	public abstract JSONObject doJSONRequest(JSONObject request,
			String targetApi, String method, String baseUrl, String authToken) throws JsonRpcException;

	/**
	 * Never throws a JsonRpcException. A failure is converted into a response object carrying the
	 * same id plus an "error" member.
	 */
	public JSONObject callObject(rpcAction action) {

		JSONObject anAnswerObject = null;

		// this is the object that will be sent
		final JSONObject aJsonObj = new JSONObject();
		setJsonRpcActionAttributes(action, aJsonObj);

		try {
			anAnswerObject = doJSONRequest(aJsonObj, action.getTargetApi(), action.getMethod(),
					action.getBaseUrl(), action.getFormattedAuthToken());
		} catch (JsonRpcException ex) {

			// The message is written twice, at error.message and error.data.message. Code stays 0
			// unless the exception set one, and isIOException is carried alongside.
			JSONObject dataException = new JSONObject();
			JSONObject aException = new JSONObject();

			jsonUtil.setString(dataException, "message", ex.getMessage());
			jsonUtil.setObject(aException, "data", dataException);

			jsonUtil.setString(aException, "message", ex.getMessage());
			jsonUtil.setInt(aException, "code", ex.getErrorCode());
			jsonUtil.setBool(aException, "isIOException", ex.isIOException());
			anAnswerObject = new JSONObject();
			jsonUtil.setString(anAnswerObject, "id", action.getRpcId());
			jsonUtil.setObject(anAnswerObject, "error", aException);
		}

		return anAnswerObject;
	}

}
