/*
 * Card reader setup error screen whose primary button is labelled with the retry string.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.R;

public class CardReaderSetupGenericErrorFragment extends PinPlusBtSmartErrorFragment {

    @Override
    public void initButtonsText() {
        setPrimaryButtonText(R.string.sumup_btn_retry);
    }
}
