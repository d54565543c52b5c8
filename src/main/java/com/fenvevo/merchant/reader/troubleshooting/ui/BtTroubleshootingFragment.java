package com.fenvevo.merchant.reader.troubleshooting.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.ui.fragments.SetupFragment;

import javax.inject.Inject;

/**
 * A screen of the Bluetooth troubleshooting, hosted by an activity that is its Listener. Each screen
 * attaches its own view contract to the presenter, which then moves the flow on through it.
 */
public abstract class BtTroubleshootingFragment extends SetupFragment {

    public interface Listener {

        void setActionBarIcon(int iconRes);

        void setActionBarTitle(int titleRes);

        void showNextFragment(Fragment fragment);

        BtTroubleshootingActivity.Caller getTroubleshootingCaller();
    }

    @Inject
    public BtTroubleshootingContract.Presenter mBtTroubleshootingPresenter;

    public Listener mListener;

    public BtTroubleshootingContract.View mViewContract;

    @Override
    public void onAttach(Context context) {
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
        mListener = (Listener) context;
    }
}
