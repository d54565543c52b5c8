/*
 * Hosts the legacy Bluetooth troubleshooting screens as the presenter's view. The presenter
 * decides which screen comes next and calls back here to show each fragment and set the action
 * bar. The caller and mode come from the launch intent. The presenter is attached and told that
 * troubleshooting started only when there is no saved state, and it hears each start and stop.
 * Back and up both ask the presenter, passing the current fragment's class name and the caller,
 * and the default back runs only when it agrees.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.fenvevo.base.common.ui.SumUpBaseActivity;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOptionLegacy;

import java.util.List;

import javax.inject.Inject;

/**
 * The legacy Bluetooth troubleshooting, opened when a reader can't be reached from a checkout or
 * a reader setup. The presenter moves it between its screens; each screen goes in under its class
 * name, which the presenter reads to handle back.
 */
public class BtTroubleshootingActivity extends SumUpBaseActivity implements
        BtTroubleshootingFragment.Listener, BtTroubleshootingContract.View {

    /**
     * SHORT on the first run, LONG once troubleshooting was already done.
     */
    public enum Mode {
        SHORT,
        LONG
    }

    /**
     * The flow that opened troubleshooting; the presenter gets it at the start and with each back
     * press.
     */
    public enum Caller {
        CHECKOUT,
        SETUP
    }

    /**
     * Keys of the launch extras, which getIntent writes and onSafeCreate reads.
     */
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_CALLER = "caller";

    @Inject
    public BtTroubleshootingContract.Presenter mBtTroubleshootingPresenter;

    private Caller mCaller;

    public static Intent getIntent(Context context, Mode mode, Caller caller) {
        return new Intent(context, BtTroubleshootingActivity.class)
                .putExtra(EXTRA_MODE, mode)
                .putExtra(EXTRA_CALLER, caller);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the presenter is set before the base class's
        // creation runs.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sumup_fragment_container);
        // Read on every creation, including after a recreation, because back handling needs the
        // caller.
        mCaller = (Caller) getIntent().getSerializableExtra(EXTRA_CALLER);
        // With saved state the shown screen is restored, so the start is not run again.
        if (savedInstanceState == null) {
            mBtTroubleshootingPresenter.attach(this);
            mBtTroubleshootingPresenter.onBtTroubleshootingStarted(mCaller,
                    (Mode) getIntent().getSerializableExtra(EXTRA_MODE));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mBtTroubleshootingPresenter.onStart();
    }

    @Override
    public void onStop() {
        // The presenter is stopped before super.onStop, mirroring onStart, where it starts after
        // super.
        mBtTroubleshootingPresenter.onStop();
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through the same presenter check as back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        // When no fragment is shown, an empty tag is passed.
        String tag = fragment == null ? "" : fragment.getClass().getSimpleName();
        // Only when the presenter returns true does the default back handling run.
        if (mBtTroubleshootingPresenter.onBackPressed(tag, mCaller)) {
            super.onBackPressed();
        }
    }

    @Override
    public void setActionBarIcon(int iconRes) {
        if (getSupportActionBar() != null) {
            // The up button is enabled before its icon is set, since the icon shows only on an
            // enabled up button.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(iconRes);
        }
    }

    @Override
    public void setActionBarTitle(int titleRes) {
        setTitle(titleRes);
    }

    @Override
    public void showNextFragment(Fragment fragment) {
        // The class's simple name becomes the tag, the same name onBackPressed later passes to the
        // presenter.
        showFragment(fragment, fragment.getClass().getSimpleName(), false);
    }

    @Override
    public Caller getTroubleshootingCaller() {
        return mCaller;
    }

    @Override
    public void showReaderNotConnected(Caller caller, Mode mode) {
        showNextFragment(ReaderNotConnectedFragment.newInstance(caller, mode));
    }

    @Override
    public void showBtResetHome(boolean hasDoneAllBtResetOptions, boolean wereAllBtResetDone) {
        showNextFragment(BtResetHomeFragment.newInstance(hasDoneAllBtResetOptions, wereAllBtResetDone));
    }

    @Override
    public void showBtResetOptions(List<Pair<BtResetOptionLegacy, Boolean>> btResetOptions) {
    }

    @Override
    public void showReaderBluetoothResetInstructions() {
        showNextFragment(BtResetAirReaderFragment.newInstance());
    }

    @Override
    public void showNextBtReaderResetInstructionPage(int nextPage, int totalPages) {
    }

    @Override
    public void showMobileBluetoothResetInstruction() {
        showNextFragment(new PinPlusBtToggleFragment());
    }
}
