/*
 * Adds a styled subtitle to the image and title ids that Slide holds. The SpannableString is
 * stored and returned as the very same object.
 */
package com.fenvevo.merchant.reader.ui;

import android.text.SpannableString;

/**
 * A slide whose subtitle is styled text.
 */
public class SlideWithStyleSpan extends Slide {

    private final SpannableString mSubtitle;

    public SlideWithStyleSpan(int image, int title, SpannableString subtitle) {
        super(image, title);
        mSubtitle = subtitle;
    }

    public SpannableString getSubtitle() {
        return mSubtitle;
    }
}
