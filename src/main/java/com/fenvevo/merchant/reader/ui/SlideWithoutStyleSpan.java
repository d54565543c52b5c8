package com.fenvevo.merchant.reader.ui;

/**
 * A slide whose subtitle is a plain string resource.
 */
public class SlideWithoutStyleSpan extends Slide {

    private final int mSubtitle;

    public SlideWithoutStyleSpan(int image, int title, int subtitle) {
        super(image, title);
        mSubtitle = subtitle;
    }

    public int getSubtitle() {
        return mSubtitle;
    }
}
