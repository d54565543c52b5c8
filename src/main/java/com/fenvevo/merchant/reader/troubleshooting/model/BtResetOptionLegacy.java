/*
 * Each reset option carries a string resource for its label and a drawable resource for its icon,
 * and the getters return those ids. PHONE and TABLET share the mobile device icon and differ only
 * in text.
 */
package com.fenvevo.merchant.reader.troubleshooting.model;

import com.fenvevo.merchant.reader.R;

/**
 * The Bluetooth resets the legacy troubleshooting offers: the phone's or tablet's, or the reader's.
 */
public enum BtResetOptionLegacy {
    PHONE(R.string.sumup_bt_reset_option_phone, R.drawable.sumup_vector_bt_reset_option_mobile_device),
    TABLET(R.string.sumup_bt_reset_option_tablet, R.drawable.sumup_vector_bt_reset_option_mobile_device),
    READER(R.string.sumup_bt_reset_option_reader, R.drawable.sumup_vector_bt_reset_option_reader);

    private final int mText;
    private final int mIcon;

    BtResetOptionLegacy(int text, int icon) {
        mText = text;
        mIcon = icon;
    }

    public int getText() {
        return mText;
    }

    public int getIcon() {
        return mIcon;
    }
}
