/*
 * Lists CheckoutPreference entries as rows with a title, a reader image and a selection overlay,
 * and marks one entry as selected by its preference id. The constructor and update both turn that
 * id into mSelectedIndex by scanning getItemId, and getView colours the title and shows the
 * overlay only at that index. Reader images load through the injected ImageLoader and are sized to
 * the overlay. If the overlay has not been laid out yet, loading waits for the next global layout
 * pass.
 */
package com.fenvevo.merchant.reader.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.base.common.util.ThemeUtils;
import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.models.CheckoutPreference;
import com.fenvevo.merchant.reader.util.BitmapUtils;
import com.fenvevo.merchant.reader.util.DrawableUtils;

import java.util.List;

import javax.inject.Inject;

public class PaymentSettingAdapter extends BaseAdapter {

    @Inject
    public ImageLoader mImageLoader;

    private final Context mContext;

    private final LayoutInflater mInflater;

    private List<CheckoutPreference> mPreferences;

    private final int mDefaultTextColor;
    private final int mSelectedTextColor;

    /**
     * The index into mPreferences of the selected entry, or -1 when no entry has the requested id,
     * in which case no row shows as selected.
     */
    private int mSelectedIndex;

    public PaymentSettingAdapter(Context context, List<CheckoutPreference> checkoutPreferences,
                                 int selectedPreferenceId) {
        // Injection runs first so that mImageLoader is set before any getView call.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mPreferences = checkoutPreferences;
        // Requires mPreferences to be assigned on the line above, because findItemIndexById walks
        // getCount and getItemId.
        mSelectedIndex = findItemIndexById(selectedPreferenceId);
        mDefaultTextColor = ThemeUtils.getColorFromThemeAttribute(R.attr.sumupTextColor,
                context);
        mSelectedTextColor =
                ThemeUtils.getColorFromThemeAttribute(androidx.appcompat.R.attr.colorAccent, context);
    }

    /**
     * Gives the image view the overlay's current width and height as FrameLayout params before
     * loading, so the image matches the overlay it sits under.
     */
    private void displayImage(String imageUrl, ImageView target, ImageView originalTarget) {
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                originalTarget.getWidth(), originalTarget.getHeight());
        target.setLayoutParams(layoutParams);
        mImageLoader.displayImage(imageUrl, target);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Linear scan that returns the first match. For ids [7, 3, 9], id 3 returns 1 and id 5 returns
     * -1.
     */
    private int findItemIndexById(int id) {
        for (int i = 0; i < getCount(); i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public CheckoutPreference getItem(int i) {
        return mPreferences.get(i);
    }

    @Override
    public int getCount() {
        return mPreferences.size();
    }

    @Override
    public long getItemId(int i) {
        return mPreferences.get(i).getId();
    }

    private boolean isSelected(int position) {
        return position == mSelectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckoutPreference checkoutPreference = getItem(position);
        if (convertView == null) {
            final int layout = com.fenvevo.merchant.reader.R.layout.sumup_item_payment_preference;
            convertView = mInflater.inflate(layout, parent, false);
        }

        TextView tv = convertView.findViewById(com.fenvevo.merchant.reader.R.id.payment_type_name);
        tv.setText(checkoutPreference.getTitle());
        tv.setTextColor(isSelected(position) ? mSelectedTextColor : mDefaultTextColor);
        final ImageView overlay =
                convertView.findViewById(com.fenvevo.merchant.reader.R.id.selected_reader_overlay);

        final ImageView iv = convertView.findViewById(com.fenvevo.merchant.reader.R.id.payment_type_image);
        if (iv != null) {
            loadReaderImage(checkoutPreference, iv, overlay);
        }
        overlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        // Only a preference for which includesPinPlus or includesAir is true can show the
        // configure affordance, and only when its row is selected.
        boolean hasConfigureIcon = false;
        if (checkoutPreference.includesPinPlus() || checkoutPreference.includesAir()) {
            hasConfigureIcon = true;
        }

        final View configureView =
                convertView.findViewById(com.fenvevo.merchant.reader.R.id.selected_reader_configurable);
        // Two row layouts are handled. Without the configurable view, the overlay icon itself
        // becomes the settings cog on a selected configurable row and a check otherwise. With it,
        // the configurable view is toggled, and the overlay shows a half-transparent check on a
        // primary-coloured background.
        if (configureView == null) {
            Drawable checkDrawable = DrawableUtils
                    .getColoredVectorDrawable(mContext,
                            com.fenvevo.merchant.reader.R.drawable.sumup_vector_check_circle_medium,
                            androidx.appcompat.R.attr.colorAccent);
            overlay.setImageDrawable(isSelected(position) && hasConfigureIcon
                    ? mContext.getResources().getDrawable(com.fenvevo.merchant.reader.R.drawable.settings_cog)
                    : checkDrawable);
        } else {
            configureView.setVisibility(isSelected(position) && hasConfigureIcon ? View.VISIBLE :
                    View.GONE);
            DrawableUtils
                    .setColoredDrawableBackground(overlay,
                            com.fenvevo.merchant.reader.R.drawable.generic_rectangle,
                            androidx.appcompat.R.attr.colorPrimary);
            overlay.setImageDrawable(
                    AppCompatResources
                            .getDrawable(mContext,
                                    com.fenvevo.merchant.reader.R.drawable.sumup_vector_check_medium));
            overlay.setAlpha(0.5f);
        }
        return convertView;
    }

    private void loadReaderImage(CheckoutPreference preference, final ImageView iv,
                                 final ImageView overlay) {
        // Cancelling and clearing first stops a recycled row from briefly showing, or later
        // receiving, the previous preference's image.
        mImageLoader.cancelDisplayTask(iv);
        iv.setImageDrawable(null);
        if (preference.getImages() != null) {
            final String imageUrl =
                    BitmapUtils.getImageUrlForScreenConfiguration(mContext, preference.getImages());
            if (imageUrl != null && imageUrl.startsWith("http")) {
                // A height of 0 means the overlay has not been measured yet, so sizing from it
                // would give a zero-size image. The listener defers loading until layout and
                // removes itself after one run.
                if (overlay.getHeight() != 0) {
                    displayImage(imageUrl, iv, overlay);
                } else {
                    overlay.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    displayImage(imageUrl, iv, overlay);
                                    overlay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            });
                }
            }
        }
    }

    /**
     * Replaces the list and recomputes the selection against it before notifying, so the selected
     * index always refers to the new list.
     */
    public void update(List<CheckoutPreference> checkoutPreferences, int selectedPreferenceId) {
        mPreferences = checkoutPreferences;
        mSelectedIndex = findItemIndexById(selectedPreferenceId);
        notifyDataSetChanged();
    }
}
