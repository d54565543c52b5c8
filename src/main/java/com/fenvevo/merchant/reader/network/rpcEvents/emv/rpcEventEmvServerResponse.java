/*
 * Wraps one JSON-RPC server response event from the EMV flow and exposes read-only accessors over
 * its payload. Each getter reads straight from the JSON held by the rpcEvent parent. Some read
 * from the root with a result. prefix through jsonObject(), and others read relative to
 * getResultObject(). The class has no fields, so every call re-reads the tree. getResultAction and
 * getTransaction check isError() first and return null for error responses. Nested Screen and
 * Transaction models go through the shared JsonHelperFactory parser, where most failures are
 * logged and turned into null or skipped entries; hasSignatureScreen is the exception and throws.
 */
package com.fenvevo.merchant.reader.network.rpcEvents.emv;

import android.text.TextUtils;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.models.Transaction;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventTransactionInfo;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.reader.core.pinplus.model.UnprotectedCommand;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class rpcEventEmvServerResponse extends rpcEvent implements rpcEventTransactionInfo {
    public rpcEventEmvServerResponse(final JSONObject jsonEvent) {
        super(jsonEvent);
    }

    @Override
    public String toString() {
        // Builds a one-line summary from three accessors, so it inherits their lookups; on an
        // error response the action part comes from getResultAction, which returns null without
        // reading the payload.
        return LogMessageBuilder.begin("rpcEventEmvServerResponse { tx_id: ")
                .append(getTxId())
                .append(", transaction_message_key: ")
                .append(getTransactionMessageKey())
                .append(", action: ")
                .append(getResultAction())
                .append("}")
                .toString();
    }

    public String getTxId() {
        return jsonUtil.getString(jsonObject(), "result.tx_id");
    }

    public String getTransactionMessageKey() {
        // Reads relative to getResultObject() rather than from the root like getTxId, so the path
        // has no result. prefix.
        return jsonUtil.getString(getResultObject(), "reader.transaction_message_key", null);
    }

    public String getResultAction() {
        // Error responses short-circuit to null here, so callers cannot tell an error apart from a
        // response that simply has no action.
        if (isError()) {
            return null;
        }
        return jsonUtil.getString(getResultObject(), "action", null);
    }

    public List<Screen> getUnsolicitedMessageScreens() {
        // The screens are fetched as one JSON string and then parsed as a whole into Screen models
        // by the shared parser.
        final String screens = jsonUtil.getString(jsonObject(), "result.notification_screens");

        // A null lookup and a parse failure both end in null, so callers must treat null as no
        // screens rather than as an error.
        if (screens == null) {
            return null;
        }
        try {
            return JsonHelperFactory.getParser().parseModelList(screens, Screen[].class);
        } catch (JsonParsingException e) {
            Log.e("Exception during json parsing", e);
        }
        return null;
    }

    @Override
    public Transaction getTransaction() {
        if (isError()) {
            return null;
        }

        String transactionString = jsonUtil.getString(getResultObject(), "transaction", "");
        // TextUtils.isEmpty catches both null and the empty string, so a missing or blank
        // transaction falls through to null without calling the parser.
        if (!TextUtils.isEmpty(transactionString)) {
            try {
                return JsonHelperFactory.getParser().parseModel(transactionString, Transaction.class);
            } catch (JsonParsingException e) {
                // A parse failure is logged with the class name and the method falls through to
                // return null.
                Log.e(LogMessageBuilder.begin("Unable to parse transaction object from ").append(getClass().getCanonicalName()).append("event").toString(), new Object[]{e});
            }
        }
        return null;
    }

    /**
     * @return The command for leaving the protected session.
     */
    public String getLeaveProtectedModeCommand() {
        return jsonUtil.getString(jsonObject(), "result.reader.leave_protected_session");
    }

    /**
     * Check if the current event contains a signature screen as part of its payload.
     *
     * @return true if the current payload contains a signature screen, false otherwise.
     */
    public boolean hasSignatureScreen() {
        boolean hasSignatureScreen = false;

        // The screens array is only read after hasScreens() from the parent class passes.
        if (hasScreens()) {
            final JSONArray jsonScreens = jsonUtil.getArrayObject(getResultObject(), "screens");
            for (int i = 0; i < jsonScreens.length(); i++) {
                try {
                    final JSONObject jsonScreen = jsonScreens.getJSONObject(i);
                    final String type = jsonUtil.getString(jsonScreen, "type", "");

                    // The match compares the entry type case-insensitively against the enum name,
                    // so SIGNATURE and signature both count, and the scan stops at the first hit.
                    if (type.equalsIgnoreCase(Screen.Type.SIGNATURE.name())) {
                        hasSignatureScreen = true;
                        break;
                    }

                } catch (JSONException jsonException) {
                    // Unlike hasTransactionProgressScreen, a malformed entry here aborts the whole
                    // check with an IllegalStateException instead of being logged and skipped.
                    throw new IllegalStateException("Can not parse the list" + jsonException);
                }
            }
        }
        return hasSignatureScreen;
    }

    public List<Integer> getReaderTimeouts() {
        final JSONArray jsonArray = jsonUtil.getArrayObject(jsonObject(), "result.reader.sdk_timeouts");
        final List<Integer> timeouts = new ArrayList<>();
        // Each element is read as an int, and an element that getInt cannot convert is logged and
        // dropped, so [30, "abc", 60] yields [30, 60] and the list can be shorter than the array.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                timeouts.add(jsonArray.getInt(i));
            } catch (JSONException e) {
                Log.e("JSONException when parsing timeouts for the reader: ", e);
            }
        }
        return timeouts;
    }

    public List<String> getReaderRequests() {
        final JSONArray jsonArray = jsonUtil.getArrayObject(jsonObject(), "result.reader.requests");
        final List<String> requests = new ArrayList<>();
        // Elements that raise a JSONException are logged and left out, and the remaining requests
        // keep their array order.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                requests.add(jsonArray.getString(i));
            } catch (JSONException e) {
                Log.e("JSONException when parsing requests for the reader: ", e);
            }
        }
        return requests;
    }

    public List<UnprotectedCommand> getReaderUnprotectedCommands() {
        final JSONObject jsonCommands = jsonUtil.getJSONObject(jsonObject(), "result.reader.unprotected_cmds");
        final List<UnprotectedCommand> unprotectedCommands = new ArrayList<>();
        // Walks the UnprotectedCommand.Type values in enum order, so the result follows that order
        // rather than the key order in the JSON and holds at most one command per type.
        for (UnprotectedCommand.Type type: UnprotectedCommand.Type.values()) {
            JSONObject jsonObject = jsonUtil.getJSONObject(jsonCommands, type.getText());
            // Types whose key is absent are skipped without logging.
            if (jsonObject == null) {
                continue;
            }
            UnprotectedCommand unprotectedCommand = null;
            try {
                // Both cmd and app_timeout must be readable, with app_timeout as an int; if either
                // read throws, the entry is logged and left out because unprotectedCommand stays
                // null.
                unprotectedCommand = new UnprotectedCommand(
                        type,
                        jsonObject.getString("cmd"),
                        jsonObject.getInt("app_timeout")
                );
            } catch (JSONException e) {
                Log.e("Exception during json parsing", e);
            }
            if (unprotectedCommand != null) {
                unprotectedCommands.add(unprotectedCommand);
            }
        }
        return unprotectedCommands;
    }

    public boolean hasTransactionProgressScreen() {
        boolean hasTransactionProgressScreen = false;

        if (hasScreens()) {
            final JSONArray jsonScreens = jsonUtil.getArrayObject(getResultObject(), "screens");
            for (int i = 0; i < jsonScreens.length(); i++) {
                try {
                    final JSONObject jsonScreen = jsonScreens.getJSONObject(i);
                    final String type = jsonUtil.getString(jsonScreen, "type", "");

                    // Uses the same case-insensitive match as hasSignatureScreen, but a malformed
                    // entry is logged and the scan goes on to the next one.
                    if (type.equalsIgnoreCase(Screen.Type.TRANSACTION_PROGRESS.name())) {
                        hasTransactionProgressScreen = true;
                        break;
                    }

                } catch (JSONException e) {
                    Log.e("JsonException when parsing screens list ", e);
                }
            }
        }

        return hasTransactionProgressScreen;
    }
}
