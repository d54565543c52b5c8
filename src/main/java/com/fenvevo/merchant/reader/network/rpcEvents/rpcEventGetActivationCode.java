/*
 * Reads the activation code from "result.activation_code" once, at construction, and keeps it in a
 * field for later calls.
 */
package com.fenvevo.merchant.reader.network.rpcEvents;

import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;

import org.json.JSONObject;

public class rpcEventGetActivationCode extends rpcEvent {
		private String mActivationCode;

		public rpcEventGetActivationCode(JSONObject jobj) {
			super(jobj);

			mActivationCode = jsonUtil.getString(jobj,"result.activation_code");
		}

		public String getActivationCode(){
			return mActivationCode;
		}
}
