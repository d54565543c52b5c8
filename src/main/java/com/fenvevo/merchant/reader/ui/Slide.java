package com.fenvevo.merchant.reader.ui;

/**
 * A page of a slideshow: an image and a title, with a subtitle that the subclasses hold.
 */
public abstract class Slide {

    private final int mImage;
    private final int mTitle;

    protected Slide(int image, int title) {
        mImage = image;
        mTitle = title;
    }

    public int getImage() {
        return mImage;
    }

    public int getTitle() {
        return mTitle;
    }
}
