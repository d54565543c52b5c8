/*
 * Abstract base for login requests that sends the "login" command with "auth" as the second
 * argument and fills in the keys shared by every login variant. Subclasses call super() and then
 * add their credential keys.
 */
package com.fenvevo.merchant.reader.identitylib.network.rpcActions;

import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

import java.util.Locale;

public abstract class rpcActionLogin extends rpcAction {

    private static final String COMMAND = "login";

    public rpcActionLogin() {
        super(COMMAND, "auth");

        // Both keys get the same default-locale string, for example "en_US".
        addKV("locale", Locale.getDefault().toString());
        addKV("language", Locale.getDefault().toString());

        // sdk_key is sent only in SDK mode and comes from the inherited mAffiliateModel.
        if (ReaderModuleCoreState.Instance().isSDK()) {
            addKV("sdk_key", mAffiliateModel.getAffiliateKey());
        }
    }

    /**
     * Replies to every login subclass are parsed as rpcEventLogin.
     */
    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventLogin.class;
    }
}
