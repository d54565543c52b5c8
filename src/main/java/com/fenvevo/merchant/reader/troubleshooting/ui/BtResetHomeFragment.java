/*
 * Shows the list of Bluetooth reset options in a RecyclerView and lets the user leave or call
 * support. newInstance stores two flags in the arguments, onCreate reads them back, and
 * onCreateView uses them to enable the primary button and, through initButtonsText, to pick the
 * secondary label. After attaching its contract, onCreateView asks the presenter to build the
 * options list. The presenter answers through showBtResetOptions, which fills the RecyclerView,
 * and a selected option goes back to the presenter through the adapter Listener.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.troubleshooting.BtResetOptionAdapterLegacy;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOptionLegacy;
import com.fenvevo.merchant.reader.ui.fragments.SetupFragment;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class BtResetHomeFragment extends BtTroubleshootingFragment implements BtResetOptionAdapterLegacy.Listener {
    private static final String WERE_ALL_BT_RESET_DONE_ARG = "WERE_ALL_BT_RESET_DONE_ARG";
    private static final String HAS_DONE_ALL_BT_RESET_OPTIONS_ARG = "HAS_DONE_ALL_BT_RESET_OPTIONS_ARG";

    /**
     * Set in onAttach through the reader component, so these fields are null until the fragment is
     * attached.
     */
    @Inject
    public ReaderOSUtils mOSUtilsReader;
    @Inject
    public ReaderConfigurationModel mReaderConfigurationModel;
    private RecyclerView mBtResetOptionRecyclerView;
    /**
     * Both flags default to false when the fragment has no arguments, which leaves the primary
     * button disabled and gives the secondary button no phone text.
     */
    public boolean mWereAllBtResetDone;
    public boolean mHasDoneAllBtResetOptions;

    /**
     * The two booleans are stored under separate keys, so the order of the parameters (options
     * done first, resets done second) matters to callers.
     */
    public static BtResetHomeFragment newInstance(boolean hasDoneAllBtResetOptions, boolean wereAllBtResetDone) {
        Bundle args = new Bundle();
        args.putBoolean(WERE_ALL_BT_RESET_DONE_ARG, wereAllBtResetDone);
        args.putBoolean(HAS_DONE_ALL_BT_RESET_OPTIONS_ARG, hasDoneAllBtResetOptions);

        BtResetHomeFragment fragment = new BtResetHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createInstructionView(ViewGroup parent) {
        View fragmentView = LayoutInflater
                .from(getActivity())
                .inflate(R.layout.sumup_instruction_home_reset_bt, parent, false);

        // Stored so that showBtResetOptions can fill it later. The presenter must deliver the
        // options after this view exists, or the adapter would be set on a null field.
        mBtResetOptionRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.reset_bt_recycler_view);
        return fragmentView;
    }

    @Override
    public void handlePrimaryButtonClick() {
        getActivity().onBackPressed();
    }

    @Override
    public void handleSecondaryButtonClick() {
        // Hands off to ReaderOSUtils to start a support dial action from the hosting activity. The
        // button only has text when all resets were done.
        mOSUtilsReader.startIntentDialSupportAction(getActivity());
    }

    @Override
    public void initButtonsText() {
        setPrimaryButtonText(R.string.sumup_btn_done);
        // The secondary label comes from SetupFragment only when every reset has been done;
        // otherwise -1 is passed in place of a string resource.
        setSecondaryButtonText(mWereAllBtResetDone ? SetupFragment.getPhoneButtonTextOrDisable(getActivity()) : -1);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so that the injected fields are set before any base
        // class code that runs during attach.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onBtResetOptionSelected(BtResetOptionLegacy option) {
        mBtTroubleshootingPresenter.onBtResetOptionSelected(option);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mWereAllBtResetDone = args.getBoolean(WERE_ALL_BT_RESET_DONE_ARG);
            mHasDoneAllBtResetOptions = args.getBoolean(HAS_DONE_ALL_BT_RESET_OPTIONS_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        mListener.setActionBarIcon(R.drawable.ic_close_dark_grey);
        // The Done button is enabled only once every reset option has been tried, as reported
        // through the arguments.
        setEnabledPrimaryButton(mHasDoneAllBtResetOptions);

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
            public void showReaderNotConnected(BtTroubleshootingActivity.Caller caller, BtTroubleshootingActivity.Mode mode) {
                Objects.toString(caller);
                Objects.toString(mode);
                mListener.showNextFragment(ReaderNotConnectedFragment.newInstance(caller, mode));
            }

            @Override
            public void showNextBtReaderResetInstructionPage(int currentPageIndex, int maxPages) {
            }

            @Override
            public void showBtResetOptions(List<Pair<BtResetOptionLegacy, Boolean>> options) {
                Objects.toString(options);
                // A new adapter and LinearLayoutManager are created on each call, so repeated
                // deliveries replace the list rather than add to it. The fragment itself receives
                // the selection callbacks.
                BtResetOptionAdapterLegacy adapter = new BtResetOptionAdapterLegacy(options, BtResetHomeFragment.this);
                mBtResetOptionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mBtResetOptionRecyclerView.setAdapter(adapter);
            }
        };
        mBtTroubleshootingPresenter.attach(mViewContract);
        // Must come after attach so that the presenter's showBtResetOptions callback reaches this
        // fragment's contract. The tablet flag from resources is passed through to the presenter.
        mBtTroubleshootingPresenter.createBtResetOptionsList(getResources().getBoolean(R.bool.isTablet));

        return fragmentView;
    }
}
