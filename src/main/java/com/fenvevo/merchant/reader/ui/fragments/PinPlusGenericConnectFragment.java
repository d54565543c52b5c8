/*
 * Base for connect screens: the primary button reads OK and retries the connection in the mode
 * returned by getConnectionMode.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.R;

abstract public class PinPlusGenericConnectFragment extends PinPlusSetupStatusFragment {
    @Override
    public void handlePrimaryButtonClick() {
        attemptConnection(getConnectionMode());
    }

    @Override
    public void initButtonsText() {
        setPrimaryButtonText(R.string.sumup_btn_ok);
    }
}
