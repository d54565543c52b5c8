/*
 * Shows server-driven ButtonData entries as RecyclerView cards and reports the tapped entry to an
 * OnEntrySelectedListener. onCreateViewHolder builds an OptionView for each row. Each ViewHolder
 * gets its ImageLoader injected in its constructor, before bind fills in the name, image, enabled
 * state, margins and optional section title. The images map is shared by all rows and keyed by
 * each button's ref, and a button with no usable http image URL gets a placeholder drawable.
 */
package com.fenvevo.merchant.reader.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.serverdriven.model.ButtonData;
import com.fenvevo.merchant.reader.ui.views.OptionView;
import com.fenvevo.merchant.reader.util.BitmapUtils;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ListSelectionAdapter extends RecyclerView.Adapter<ListSelectionAdapter.ViewHolder> {

    private final List<ButtonData> mButtons;
    /**
     * Maps a button ref to that button's per-screen image map. It may be null, in which case every
     * row gets the placeholder.
     */
    private final Map<String, Object> mImages;
    private OnEntrySelectedListener mListener;

    public interface OnEntrySelectedListener {
        void onEntrySelected(ButtonData button);
    }

    public ListSelectionAdapter(List<ButtonData> buttons, Map<String, Object> images,
                                OnEntrySelectedListener listener) {
        mButtons = buttons;
        mImages = images;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mButtons.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mButtons.get(position), mImages, mListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OptionView view = new OptionView(parent.getContext());
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup mPaymentTypeLayout;
        public ImageView mPaymentTypeImage;
        public TextView mPaymentTypeName;
        public MaterialCardView mPaymentTypeCardView;
        public TextView mPaymentSectionTitle;

        @Inject
        public ImageLoader mImageLoader;

        public ViewHolder(View itemView) {
            super(itemView);
            // Injection must happen before bind, because setImage calls mImageLoader.
            DaggerHandler.INSTANCE.getReaderComponent().inject(this);
            mPaymentTypeCardView = itemView.findViewById(R.id.option_card_view);
            mPaymentTypeLayout = itemView.findViewById(R.id.option_layout);
            mPaymentTypeImage = itemView.findViewById(R.id.iv_option_image);
            mPaymentTypeName = itemView.findViewById(R.id.tv_option_name);
            mPaymentSectionTitle = itemView.findViewById(R.id.tv_section_title);
        }

        /**
         * Looks up button.getRef() in buttonsImages and asks BitmapUtils for the URL that matches
         * this screen configuration. The URL goes to the ImageLoader only if it begins with
         * "http". A missing map, a missing entry, a null URL or any other scheme falls through to
         * the placeholder, which also replaces a previous row's image on a recycled holder.
         */
        private void setImage(Context ctx, Map<String, Object> buttonsImages, ImageView target,
                              ButtonData button) {
            if (buttonsImages != null) {
                Map<String, Object> buttonsImage = (Map<String, Object>) buttonsImages
                        .get(button.getRef());
                if (buttonsImage != null) {
                    String imageUrl = BitmapUtils
                            .getImageUrlForScreenConfiguration(ctx, buttonsImage);
                    if (imageUrl != null && imageUrl.startsWith("http")) {
                        mImageLoader.displayImage(imageUrl, target);
                        return;
                    }
                }
            }

            target.setImageDrawable(
                    AppCompatResources.getDrawable(target.getContext(),
                            R.drawable.sumup_vector_loading_placeholder));
        }

        public void bind(final ButtonData button, Map<String, Object> buttonsImages,
                         final OnEntrySelectedListener listener) {
            // The listener is replaced on every bind, so a recycled card reports the button it
            // currently shows.
            mPaymentTypeCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEntrySelected(button);
                }
            });

            Context ctx = itemView.getContext();
            setImage(ctx, buttonsImages, mPaymentTypeImage, button);
            mPaymentTypeName.setText(button.getName());

            mPaymentTypeCardView.setEnabled(!button.isDisabled());

            // Both branches are needed because holders are recycled: a row bound while disabled
            // would otherwise stay half transparent when rebound to an enabled button.
            if (button.isDisabled()) {
                mPaymentTypeLayout.setAlpha(0.5f);
            } else {
                mPaymentTypeLayout.setAlpha(1f);
            }

            // Primary buttons get margin_2x above and below, and all others are reset to 0; the
            // left and right margins are kept as they are.
            int margin = 0;
            if (button.isPrimary()) {
                margin = (int) (ctx.getResources().getDimension(R.dimen.margin_2x));
            }

            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) mPaymentTypeLayout.getLayoutParams();

            params.setMargins(params.leftMargin, margin, params.rightMargin, margin);

            String title = button.getTitle();
            // A null or empty title hides the header with GONE so that it takes no space; any
            // other text shows it above the card.
            if (title != null && !title.isEmpty()) {
                mPaymentSectionTitle.setText(title);
                mPaymentSectionTitle.setVisibility(View.VISIBLE);
            } else {
                mPaymentSectionTitle.setVisibility(View.GONE);
            }
        }
    }
}
