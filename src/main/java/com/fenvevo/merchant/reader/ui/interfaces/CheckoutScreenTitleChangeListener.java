package com.fenvevo.merchant.reader.ui.interfaces;

import android.widget.TextView;

/**
 * The checkout host's title bar, which the payment screens retitle and recolour.
 */
public interface CheckoutScreenTitleChangeListener {

    void onScreenTitleChange(String title);

    TextView getTitleTextView();

    void setTitleTextColor(int color);

    void setSummaryViewColor(int color);

    void hideProductToolbarData();
}
