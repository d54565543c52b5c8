/*
 * Supplies a ListView-style list with one row per ButtonData, and each row shows only the button's
 * name. getView reuses a recycled row when it is given one and otherwise builds a new one through
 * inflateView. inflateView stores an ApplicationHolder as the view's tag, and getView reads that
 * tag back without checking it, so every row must come from inflateView.
 */
package com.fenvevo.merchant.reader.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.serverdriven.model.ButtonData;

import java.util.List;

public class ApplicationAdapter extends BaseAdapter {

    private List<ButtonData> mButtons;

    private Activity mActivity;

    public ApplicationAdapter(Activity activity, List<ButtonData> buttons) {
        mActivity = activity;
        mButtons = buttons;
    }

    @Override
    public int getCount() {
        return mButtons.size();
    }

    @Override
    public Object getItem(int position) {
        return mButtons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApplicationHolder holder;
        ButtonData button = mButtons.get(position);
        if (convertView == null) {
            convertView = inflateView();
        }
        holder = (ApplicationHolder) convertView.getTag();
        holder.mApplicationName.setText(button.getName());
        return convertView;
    }

    private View inflateView() {
        ApplicationHolder holder = new ApplicationHolder();
        // No parent is passed, so the row is not attached here; the list attaches it after getView
        // returns.
        View inflatedView = mActivity.getLayoutInflater().inflate(R.layout.sumup_adapter_application,
                null);
        holder.mApplicationName = inflatedView.findViewById(R.id.application_name);
        inflatedView.setTag(holder);
        return inflatedView;
    }

    /**
     * Caches the name TextView so that recycled rows can skip findViewById.
     */
    public static class ApplicationHolder {
        public TextView mApplicationName;
    }
}
