package com.fenvevo.merchant.reader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose leaving page slides out slower than the next one comes in, so that the next page
 * overlaps it by the given share of its width.
 */
public class ParallaxViewPager extends ViewPager {

    private float mOverlapPercentage;

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlapPercentage(float overlapPercentage) {
        mOverlapPercentage = overlapPercentage;
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The leaving page is held back by the overlap; the others scroll as usual.
                page.setTranslationX(position < 0 && position > -1
                        ? -position * page.getWidth() * mOverlapPercentage : 0);
                if (transformer != null) {
                    transformer.transformPage(page, position);
                }
            }
        });
    }
}
