/*
 * A vertical layout holding a PagerContainer's ViewPager of setup steps and a status text. The
 * container forwards page selection here, and handleStepChange fades in the StepAdapter's text for
 * the selected step. A page transformer dims pages outside the focus range and shrinks them to
 * 0.75, and it grows the focused page towards full size. Adapters must be set through setAdapter,
 * which also shows the first step's text.
 */
package com.fenvevo.merchant.reader.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvevo.merchant.reader.R;

public class SetupPagerView extends LinearLayout {

    private final PagerContainer mContainer;
    private final ViewPager mPager;
    private final TextView mStepText;

    public SetupPagerView(Context context) {
        this(context, null);
    }

    public SetupPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.sumup_view_setup_pager, this, true);
        mContainer = findViewById(R.id.pager_container);

        mContainer.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                handleStepChange(position);
            }
        });

        mPager = mContainer.getViewPager();
        mPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.margin_1x));
        // Keeps up to eight pages on each side of the current one created, so neighbours shown
        // beside it are already built.
        mPager.setOffscreenPageLimit(8);

        mPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View view, float position) {
                final float pagerWidth = mPager.getWidth();
                final float spaceBetween = 2;

                // For a 1000px pager this is 1000 / 998 ≈ 1.002, so onFocusOffset ≈ 0.501 and the
                // focus range from isPageOnFocus runs from about -0.5 to 0.501.
                final float pageWidth =
                        pagerWidth / (pagerWidth - spaceBetween);
                final float onFocusOffset = pageWidth / 2;

                if (!isPageOnFocus(position, onFocusOffset)) {
                    view.setAlpha(0.4f);
                    float scale = 0.75f;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    view.setAlpha(1);
                    float scaleFactor = 0.25f;
                    // Relativity is the distance to the nearer edge of the focus range. At
                    // position 0 it is 0.501, giving a scale of 0.25 * 1.002 + 0.75 ≈ 1.0. At
                    // either edge it nears 0 and the scale nears 0.75, matching unfocused pages.
                    float relativity = (position + 0.5f < onFocusOffset) ?
                            position + onFocusOffset : onFocusOffset - position;

                    float scale = (scaleFactor * (relativity * 2)) + 0.75f;

                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
            }
        });

        mStepText = findViewById(R.id.tv_status);
    }

    private void handleStepChange(int step) {
        String currentText = mStepText.getText().toString();
        // The cast throws if no adapter is set or if the adapter is not a StepAdapter.
        String newText = ((StepAdapter) mPager.getAdapter()).getText(step);
        // Unchanged text is left alone, so selecting a step with the same description does not
        // fade again.
        if (!currentText.equals(newText)) {
            mStepText.animate().setDuration(0).alpha(0).start();
            mStepText.setText(newText);
            mStepText.animate().setDuration(500).alpha(1).start();
        }
    }

    public StepAdapter getAdapter() {
        return (StepAdapter) mPager.getAdapter();
    }

    public ViewPager getPager() {
        return mPager;
    }

    public int getPosition() {
        return mPager.getCurrentItem();
    }

    public Boolean isPageOnFocus(float pagePosition, float pageOnFocusOffset) {
        // True when pagePosition lies between pageOnFocusOffset - 1 and pageOnFocusOffset,
        // inclusive.
        if (pagePosition + (0.5f) >= pageOnFocusOffset - 0.5f && pagePosition <= pageOnFocusOffset)
            return true;
        return false;
    }

    public void setAdapter(StepAdapter adapter) {
        mPager.setAdapter(adapter);
        // Shows step 0's text right after the adapter is attached, without waiting for a page
        // selection.
        handleStepChange(0);
    }

    /**
     * Pager adapter that also supplies the status text for each step position.
     */
    public abstract static class StepAdapter extends FragmentStatePagerAdapter {

        public StepAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * @return the description for this step
         */
        public abstract String getText(int position);
    }
}
