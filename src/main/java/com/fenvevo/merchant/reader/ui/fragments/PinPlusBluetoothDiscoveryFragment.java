/*
 * Base for setup screens that show discovered Bluetooth card readers in a pager and connect to the
 * one on screen. Subclasses supply the devices through getScannedDevices and perform the
 * connection in onBluetoothDeviceSelected. createInstructionView turns the devices into one
 * PinPlusOverlayStep per device and hands them to the pager adapter; only the first step has
 * showFront set. The primary button, or a ReaderTappedEvent received on the main thread between
 * onResume and onPause, connects to the device at the pager's current position. getScannedDevices
 * must therefore give the same list in the same order on each call.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.ReaderTappedEvent;
import com.fenvevo.merchant.reader.ui.views.SetupPagerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PinPlusBluetoothDiscoveryFragment extends PinPlusSetupFragment {

    @Inject
    public EventBusWrapper mEventBusWrapper;

    /**
     * Set in createInstructionView; connectToReader reads its position, so that view must be built
     * first.
     */
    public SetupPagerView mSetupPagerView;

    @Override
    public void onAttach(Context context) {
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public View createInstructionView(ViewGroup parent) {
        View pinPlusOverlayView = LayoutInflater.from(getActivity())
                .inflate(R.layout.sumup_instruction_setup_pager, parent, false);
        mSetupPagerView = (SetupPagerView) pinPlusOverlayView.findViewById(R.id.setup_pager);
        List<PinPlusOverlayStep> steps = createSteps(getScannedDevices());
        // The createSteps shown here always returns a list, so the adapter is set unless a
        // subclass override returns null.
        if (steps != null) {
            // The pager pages are children of this fragment and share its lifecycle.
            FragmentManager fragmentManager = getChildFragmentManager();
            mSetupPagerView.setAdapter(new PinPlusOverlayPagerAdapter(fragmentManager, steps));
        }
        return pinPlusOverlayView;
    }

    @Override
    public void initButtonsText() {
        setSecondaryButtonText(R.string.sumup_btn_rescan);
        setPrimaryButtonText(R.string.sumup_btn_connect);
    }

    @Override
    public void handlePrimaryButtonClick() {
        connectToReader();
    }

    /**
     * Maps the visible page to a device by index; for example, with three devices and page 2 on
     * screen it connects to getScannedDevices().get(2). With no devices there is no valid index to
     * pass to get.
     */
    private void connectToReader() {
        int position = mSetupPagerView.getPosition();
        onBluetoothDeviceSelected(getScannedDevices().get(position));
    }

    public abstract List<ScannedCardReaderDevice> getScannedDevices();

    public abstract void onBluetoothDeviceSelected(ScannedCardReaderDevice device);

    /**
     * Generate a list of {@link PinPlusOverlayStep} with one page per scanned device, used for the pager
     *
     * @param scannedDevices The list of discovered devices
     * @return The list of steps to be shown in this view
     */
    public List<PinPlusOverlayStep> createSteps(List<ScannedCardReaderDevice> scannedDevices) {
        final List<PinPlusOverlayStep> steps = new ArrayList<>();
        for (int i = 0; i < scannedDevices.size(); i++) {
            // Only index 0 gets showFront true, so three devices give the flags true, false,
            // false.
            steps.add(new PinPlusOverlayStep(scannedDevices.get(i), i == 0));
        }
        return steps;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so reader taps start a connection only while this screen
        // is in the foreground; onPause undoes this registration.
        mEventBusWrapper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mEventBusWrapper.unregister(this);
    }

    /**
     * Delivered on the main thread because connectToReader reads the pager view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderTapped(ReaderTappedEvent event) {
        connectToReader();
    }

    /**
     * Pager adapter. Uses the generated list of {@link PinPlusOverlayStep} to create pages.
     */
    public class PinPlusOverlayPagerAdapter extends SetupPagerView.StepAdapter {

        private List<PinPlusOverlayStep> mSteps;

        /**
         * Pages are created through the fragment manager passed in, which is the child manager in
         * createInstructionView.
         */
        public PinPlusOverlayPagerAdapter(FragmentManager fm, List<PinPlusOverlayStep> steps) {
            super(fm);
            mSteps = steps;
        }

        @Override
        public int getCount() {
            return mSteps.size();
        }

        @Override
        public Fragment getItem(int i) {
            return PinPlusOverlayPageFragment.newInstance(mSteps.get(i));
        }

        /**
         * notifyDataSetChanged makes the pager read the new count and pages.
         */
        public void setSteps(List<PinPlusOverlayStep> steps) {
            mSteps = steps;
            notifyDataSetChanged();
        }

        @Override
        public String getText(int position) {
            // The position is ignored. With two or more steps the heading is the multiple-devices
            // text, a space, then the select-device text; otherwise it is the select-device text
            // alone.
            String singleSelect = getString(R.string.sumup_pp_setup_select_bt_device);
            if (mSteps.size() > 1) {
                return getString(R.string.sumup_pp_setup_multiple_devices) + " " + singleSelect;
            } else {
                return singleSelect;
            }
        }
    }

    /**
     * Holds one scanned Bluetooth device and the showFront flag of its page
     */
    public static class PinPlusOverlayStep implements Serializable {
        /**
         * The class implements Serializable, so serializing a step only succeeds if the device
         * object is serializable too.
         */
        public ScannedCardReaderDevice mScannedDevice;
        public boolean mShowFront;

        public PinPlusOverlayStep(ScannedCardReaderDevice pinPlusScannedDevice, boolean showFront) {
            mScannedDevice = pinPlusScannedDevice;
            mShowFront = showFront;
        }

        public ScannedCardReaderDevice getScannedDevice() {
            return mScannedDevice;
        }

        public boolean isShowFront() {
            return mShowFront;
        }

    }
}
