package com.fenvevo.merchant.reader.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves chosen views of each page at their own speed while the pages scroll, for a parallax
 * effect.
 */
public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    private final List<ParallaxTransformInformation> mViewsToParallax = new ArrayList<>();

    public ParallaxPageTransformer addViewToParallax(ParallaxTransformInformation information) {
        mViewsToParallax.add(information);
        return this;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            return;
        }
        int width = page.getWidth();
        for (ParallaxTransformInformation information : mViewsToParallax) {
            View view = page.findViewById(information.mResource);
            if (view != null) {
                view.setTranslationX(width * position * information.getEffect(position));
            }
        }
    }

    /**
     * The view of a page to move, and how far, as a fraction of the page's scroll: the enter effect
     * while the page comes in, the exit effect (the enter effect when null) while it goes.
     */
    public static class ParallaxTransformInformation {

        final int mResource;
        final float mParallaxEnterEffect;
        final Float mParallaxExitEffect;

        public ParallaxTransformInformation(int resource, float parallaxEnterEffect, Float parallaxExitEffect) {
            mResource = resource;
            mParallaxEnterEffect = parallaxEnterEffect;
            mParallaxExitEffect = parallaxExitEffect;
        }

        float getEffect(float position) {
            return position < 0 && mParallaxExitEffect != null ? mParallaxExitEffect : mParallaxEnterEffect;
        }
    }
}
