/*
 * Walks the user through resetting the reader over three slides in a parallax ViewPager, with a
 * row of dot indicators and next/previous buttons. onCreateView attaches a
 * BtTroubleshootingContract.View to the shared presenter, then finds the views, builds the slides
 * and shows the pager, in that order. A page change goes to the presenter, which calls back
 * showNextBtReaderResetInstructionPage to redraw the dots and relabel the buttons. The primary
 * button moves forward and, on the last page, reports completion to the presenter. The other
 * contract callbacks replace this fragment through mListener.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOptionLegacy;
import com.fenvevo.merchant.reader.ui.ParallaxPageTransformer;
import com.fenvevo.merchant.reader.ui.ParallaxViewPager;
import com.fenvevo.merchant.reader.ui.Slide;
import com.fenvevo.merchant.reader.ui.SlideWithStyleSpan;
import com.fenvevo.merchant.reader.ui.SlideWithoutStyleSpan;
import com.fenvevo.merchant.reader.ui.adapters.ScreensPagerAdapter;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.merchant.reader.util.TextUtil;

import java.util.List;
import java.util.Objects;

public class BtResetAirReaderFragment extends BtTroubleshootingFragment {
    /**
     * Put into the reset message twice through the format string, then made bold wherever it
     * appears in the subtitle.
     */
    private static final String SUBSTRING_TO_HIGHLIGHT = "[ Release … ]";
    /**
     * Created in initSlides and read by showPager, so initSlides must run first or the adapter
     * would get null.
     */
    private Slide[] mSlideshow;
    private ScreensPagerAdapter mPagerAdapter;
    private ParallaxViewPager mParallaxPager;
    private LinearLayout mViewPagerCountDots;

    /**
     * The selected dot uses the theme's primary colour and the selected size and margin
     * dimensions, while the others use the subtle disabled token and the normal sizes. Width and
     * height are both set from the same size, so each dot is square.
     */
    private ImageView getDotImageView(Boolean toHighlight) {
        AppCompatImageView dotImageView = new AppCompatImageView(getContext());

        Drawable dotDrawable;
        if (toHighlight) {
            dotDrawable = DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle, androidx.appcompat.R.attr.colorPrimary);
        } else {
            dotDrawable = DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle, com.fenvevo.designlib.circuitui.R.attr.circuitUi_tokens_background_Subtle_Disabled);
        }
        dotImageView.setImageDrawable(dotDrawable);

        int height = (int) getResources().getDimension(toHighlight ? R.dimen.slide_dot_size_selected : R.dimen.slide_dot_size);
        int margin = (int) getResources().getDimension(toHighlight ? R.dimen.slide_dot_margin_selected : R.dimen.slide_dot_margin);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                height, height);
        linearLayoutParams.setMargins(margin, margin, margin, margin);

        dotImageView.setLayoutParams(linearLayoutParams);
        return dotImageView;
    }

    /**
     * Slide order matters: index 1 must stay a SlideWithStyleSpan, because the cast below assumes
     * it and would throw ClassCastException if the slides were reordered.
     */
    private void initSlides() {
        mSlideshow = new Slide[]{
                new SlideWithoutStyleSpan(
                        R.drawable.sumup_reader_off_and_unplugged,
                        R.string.sumup_reader_off_and_unplugged_title,
                        R.string.sumup_reader_off_and_unplugged_message),
                new SlideWithStyleSpan(
                        R.drawable.sumup_reset_reader,
                        R.string.sumup_reset_reader_title,
                        new SpannableString(getString(R.string.sumup_bt_reset_air_message, SUBSTRING_TO_HIGHLIGHT, SUBSTRING_TO_HIGHLIGHT))),
                new SlideWithoutStyleSpan(
                        R.drawable.sumup_reset_reader_confirmation,
                        R.string.sumup_reset_reader_confirmation_title,
                        R.string.sumup_reset_reader_confirmation_message),
        };
        // Bolds every match inside the SpannableString already stored in slide 1, so the styling
        // is applied in place after the array is built.
        TextUtil.applyBoldStyleToEachSubstring(((SlideWithStyleSpan) mSlideshow[1]).getSubtitle(), SUBSTRING_TO_HIGHLIGHT);
    }

    private void initUI(View view) {
        mParallaxPager = (ParallaxViewPager) view.findViewById(R.id.pager);
        mViewPagerCountDots = (LinearLayout) view.findViewById(R.id.container_dots);
    }

    public static BtResetAirReaderFragment newInstance() {
        return new BtResetAirReaderFragment();
    }

    /**
     * Calls updateDotIndicatorsState with position 0 so the first dot is highlighted before any
     * page event arrives. pageCount is taken once from the adapter and captured by the listener,
     * so the slide count must not change after this point.
     */
    private void showPager() {
        mPagerAdapter = new ScreensPagerAdapter(getContext(), mSlideshow, R.layout.sumup_slide_three_fifths);
        int pageCount = mPagerAdapter.getCount();
        mParallaxPager.setAdapter(mPagerAdapter);
        updateDotIndicatorsState(0, pageCount);

        mParallaxPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Does not update the UI directly; it relies on the presenter calling back through
                // mViewContract, which is why the contract is attached before showPager runs.
                mBtTroubleshootingPresenter.onBtReaderResetInstructionPageChanged(position, pageCount);
            }
        });

        // The parallax transformer shifts the content view at a factor of -0.1 relative to the
        // page scroll. Passing true draws pages in reverse order so the overlap renders correctly.
        mParallaxPager.setOverlapPercentage(0.5f);
        ParallaxPageTransformer pageTransformer = new ParallaxPageTransformer()
                .addViewToParallax(new ParallaxPageTransformer.ParallaxTransformInformation(
                        com.fenvevo.designlib.circuitui.R.id.content, -0.1f, null));
        mParallaxPager.setPageTransformer(true, pageTransformer);

        // set fade in animation
        mViewPagerCountDots.setVisibility(View.VISIBLE);
        mParallaxPager.setVisibility(View.VISIBLE);
        // A single 1500 ms alpha animation from 0 to 1 is shared by the pager and the dots, so
        // both fade in together.
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(1500);
        mParallaxPager.setAnimation(fadeInAnimation);
        mViewPagerCountDots.setAnimation(fadeInAnimation);
        fadeInAnimation.start();
    }

    /**
     * With three slides, position 2 equals getCount() - 1 and the primary button reads "done";
     * positions 0 and 1 read "next". The secondary (previous) button is enabled from the pager's
     * current item, not from the position argument, and is disabled on the first page.
     */
    private void updateButtons(int position) {
        setPrimaryButtonText(position == mPagerAdapter.getCount() - 1 ?
                R.string.sumup_btn_done :
                R.string.sumup_btn_next);

        if (mParallaxPager.getCurrentItem() != 0) {
            setEnabledSecondaryButton(true);
        } else {
            setEnabledSecondaryButton(false);
        }
    }

    /**
     * Rebuilds the whole row each time instead of toggling views. For example, position 1 with
     * pageCount 3 gives an unselected, a selected and an unselected dot.
     */
    private void updateDotIndicatorsState(int position, int pageCount) {
        mViewPagerCountDots.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            mViewPagerCountDots.addView(getDotImageView(i == position));
        }
    }

    @Override
    public View createInstructionView(ViewGroup parent) {
        return LayoutInflater
                .from(getActivity())
                .inflate(R.layout.sumup_instruction_air_reader_reset, parent, false);
    }

    @Override
    public void handlePrimaryButtonClick() {
        if (mParallaxPager.getCurrentItem() + 1 == mPagerAdapter.getCount()) {
            mBtTroubleshootingPresenter.onBtReaderResetCompleted(mListener.getTroubleshootingCaller());
        } else {
            mParallaxPager.setCurrentItem(mParallaxPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void handleSecondaryButtonClick() {
        mParallaxPager.setCurrentItem(mParallaxPager.getCurrentItem() - 1, true);
    }

    @Override
    public void initButtonsText() {
        setSecondaryButtonText(R.string.sumup_btn_previous);
        setPrimaryButtonText(R.string.sumup_btn_next);
    }

    /**
     * The secondary button starts disabled because the pager opens on page 0, before any page
     * callback has run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, parent, savedInstanceState);
        setEnabledSecondaryButton(false);
        mListener.setActionBarTitle(R.string.sumup_bt_reset_option_reader);

        mViewContract = new BtTroubleshootingContract.View() {
            @Override
            public void showBtResetHome(boolean hasDoneAllBtResetOptions, boolean wereAllBtResetDone) {
                mListener.showNextFragment(BtResetHomeFragment.newInstance(hasDoneAllBtResetOptions, wereAllBtResetDone));
            }

            @Override
            public void showMobileBluetoothResetInstruction() {
                mListener.showNextFragment(new PinPlusBtToggleFragment());
            }

            @Override
            public void showReaderBluetoothResetInstructions() {
                mListener.showNextFragment(BtResetAirReaderFragment.newInstance());
            }

            @Override
            public void showReaderNotConnected(BtTroubleshootingActivity.Caller caller, BtTroubleshootingActivity.Mode currentFlow) {
                Objects.toString(caller);
                Objects.toString(currentFlow);
                mListener.showNextFragment(ReaderNotConnectedFragment.newInstance(caller, currentFlow));
            }

            @Override
            public void showNextBtReaderResetInstructionPage(int nextPageNumber, int maxPages) {
                // Redraws the dots first and then relabels the buttons; updateButtons reads
                // mPagerAdapter, which showPager must already have set.
                updateDotIndicatorsState(nextPageNumber, maxPages);
                updateButtons(nextPageNumber);
            }

            @Override
            public void showBtResetOptions(List<Pair<BtResetOptionLegacy, Boolean>> options) {
                // don't show bt reset options for this fragment
            }
        };
        mBtTroubleshootingPresenter.attach(mViewContract);

        // initUI must run before showPager, which uses mParallaxPager and mViewPagerCountDots.
        initUI(fragmentView);
        initSlides();
        showPager();

        return fragmentView;
    }
}
