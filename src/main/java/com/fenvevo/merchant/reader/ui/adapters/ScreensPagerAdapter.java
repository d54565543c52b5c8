/*
 * Feeds a ViewPager one page per Slide, inflating the caller's layout for each page and filling in
 * its title, image and subtitle. instantiateItem adds the page to the container and returns the
 * view itself as the page key. That is why isViewFromObject compares by identity and destroyItem
 * removes that same view. The given layout must contain slide_title, slide_image and
 * slide_subtitle views.
 */
package com.fenvevo.merchant.reader.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.ui.Slide;
import com.fenvevo.merchant.reader.ui.SlideWithStyleSpan;
import com.fenvevo.merchant.reader.ui.SlideWithoutStyleSpan;

public class ScreensPagerAdapter extends PagerAdapter {

    private Context mContext;

    private Slide[] mSlideshow;

    private int mLayoutResId;

    public ScreensPagerAdapter(Context context, Slide[] slideshow,
                               int layoutResId) {
        this.mContext = context;
        this.mSlideshow = slideshow;
        mLayoutResId = layoutResId;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.mSlideshow.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout;
        layout = (ViewGroup) inflater.inflate(mLayoutResId, container, false);

        Slide slideshowItem = mSlideshow[position];
        TextView titleTextView = layout.findViewById(R.id.slide_title);
        titleTextView.setText(slideshowItem.getTitle());

        ImageView imageView = layout.findViewById(R.id.slide_image);
        imageView.setImageResource(slideshowItem.getImage());
        // Only the two slide subtypes are supported, and each supplies its own subtitle. Any other
        // Slide subclass throws IllegalStateException naming its class, so a new slide type needs
        // its own branch here.
        if (slideshowItem instanceof SlideWithStyleSpan) {
            TextView subtitleTextView = layout.findViewById(R.id.slide_subtitle);
            subtitleTextView.setText(((SlideWithStyleSpan) slideshowItem).getSubtitle());
        } else if (slideshowItem instanceof SlideWithoutStyleSpan) {
            TextView subtitleTextView = layout.findViewById(R.id.slide_subtitle);
            subtitleTextView.setText(((SlideWithoutStyleSpan) slideshowItem).getSubtitle());
        } else {
            throw new IllegalStateException(LogMessageBuilder.create("Cannot handle slide of " +
                    "instance ").append(slideshowItem.getClass().getCanonicalName()).toString());
        }

        // The page must be added to the container before it is returned, because the ViewPager
        // does not add it itself.
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
