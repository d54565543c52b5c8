/*
 * RecyclerView adapter that lists Bluetooth reset options. Each option is paired with a flag that
 * controls whether its checkmark is shown. Every row is an OptionView whose card, icon, name and
 * checkmark the ViewHolder finds by id. When a row is bound, the ViewHolder fills it from its pair
 * and routes card taps to the shared Listener. The list is kept by reference, so a caller that
 * changes it must notify the adapter itself.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOptionLegacy;
import com.fenvevo.merchant.reader.ui.views.OptionView;

import java.util.List;

public class BtResetOptionAdapterLegacy extends RecyclerView.Adapter<BtResetOptionAdapterLegacy.ViewHolder> {

    private final List<Pair<BtResetOptionLegacy, Boolean>> mOptions;

    private Listener mListener;

    public BtResetOptionAdapterLegacy(List<Pair<BtResetOptionLegacy, Boolean>> options, Listener listener) {
        mOptions = options;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested and onBindViewHolder is never
        // reached with it.
        return mOptions == null ? 0 : mOptions.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final Pair<BtResetOptionLegacy, Boolean> option = mOptions.get(i);
        // A null entry is skipped, so a recycled row keeps the text, icon and click handler from
        // its previous binding.
        if (option != null) {
            viewHolder.bind(option, mListener);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored; every position uses the same OptionView layout.
        return new ViewHolder(new OptionView(viewGroup.getContext()));
    }

    public interface Listener {

        void onBtResetOptionSelected(BtResetOptionLegacy btResetOption);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public MaterialCardView mBtResetOptionCardView;

        public ImageView mBtResetOptionImage;

        public TextView mBtResetOptionName;

        public ImageView mBtResetOptionCheckmark;

        public ViewHolder(View v) {
            super(v);

            mBtResetOptionCardView = v.findViewById(R.id.option_card_view);
            mBtResetOptionImage = v.findViewById(R.id.iv_option_image);
            mBtResetOptionName = v.findViewById(R.id.tv_option_name);
            mBtResetOptionCheckmark = v.findViewById(R.id.iv_option_checkmark);
        }

        public void bind(final Pair<BtResetOptionLegacy, Boolean> optionPair, final Listener listener) {
            final BtResetOptionLegacy option = optionPair.first;

            mBtResetOptionName.setText(option.getText());
            mBtResetOptionImage.setImageResource(option.getIcon());
            // The Boolean is unboxed here, so it must not be null. INVISIBLE rather than GONE
            // keeps the checkmark's space, so rows line up whether or not they are checked.
            mBtResetOptionCheckmark.setVisibility(optionPair.second ? View.VISIBLE : View.INVISIBLE);

            // Each bind replaces the card's previous click listener, so a recycled row reports the
            // option it currently shows and not an earlier one.
            mBtResetOptionCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBtResetOptionSelected(option);
                }
            });
        }
    }
}
