/*
 * A LinearLayout that inflates the option item layout into itself in every constructor and lets
 * callers adjust the card and icon inside it. Both margin setters share setMargin, which looks a
 * child up by id and rewrites its margins. setIconSize resizes the icon and switches it to center
 * crop.
 */
package com.fenvevo.merchant.reader.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvevo.merchant.reader.R;

public class OptionView extends LinearLayout {

    public OptionView(Context context) {
        super(context);
        init();
    }

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // With attachToRoot true, inflate returns this view itself, so the params set below are
        // this OptionView's own: full width and content height.
        final View contentView =
                inflater.inflate(R.layout.sumup_item_option, this, true);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void setMargin(
            int viewId,
            int left,
            int top,
            int right,
            int bottom) {
        // The id must exist in the inflated layout, with margin-capable params, or this throws. A
        // layout is requested, so the change shows on screen.
        final View view = findViewById(viewId);
        final ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        // Start and end are set as well as left and right, so layouts that use relative margins
        // get the same values, with left mapped to start and right to end.
        params.setMarginEnd(right);
        params.setMarginStart(left);
        view.requestLayout();
    }

    public void setCardViewMargin(int left, int top, int right, int bottom) {
        setMargin(R.id.option_card_view, left, top, right, bottom);
    }

    public void setIconMargin(int left, int top, int right, int bottom) {
        setMargin(R.id.iv_option_image, left, top, right, bottom);
    }

    public void setIconSize(int width, int height) {
        final ImageView imageView = findViewById(R.id.iv_option_image);
        // Layout is requested before the params change, but the fields are set in the same call,
        // so the pending layout pass sees the new size.
        imageView.requestLayout();

        imageView.getLayoutParams().height = height;
        imageView.getLayoutParams().width = width;
        // Center crop fills the new box and trims whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
