package com.fenvevo.merchant.reader.troubleshooting;

import android.util.Pair;

import com.fenvevo.merchant.mvp.base.BasePresenter;
import com.fenvevo.merchant.mvp.base.BaseView;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOptionLegacy;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;

import java.util.List;

/**
 * Contract between the Bluetooth troubleshooting screen and its presenter.
 */
public interface BtTroubleshootingContract {

    interface View extends BaseView {

        /**
         * Both flags are passed together, so the home screen can mark the phone reset, the reader
         * reset, both or neither as recommended.
         */
        void showBtResetHome(boolean isDeviceBtResetRecommended, boolean isReaderBtResetRecommended);

        /**
         * Same shape as the adapter's data: each option paired with whether its checkmark is
         * visible.
         */
        void showBtResetOptions(List<Pair<BtResetOptionLegacy, Boolean>> btResetOptions);

        /**
         * Receives both the caller and the mode, so the not-connected screen can depend on where
         * troubleshooting was opened from.
         */
        void showReaderNotConnected(BtTroubleshootingActivity.Caller caller, BtTroubleshootingActivity.Mode mode);

        void showReaderBluetoothResetInstructions();

        /**
         * Receives the page count along with the page, so the view can tell when the last
         * instruction page is reached.
         */
        void showNextBtReaderResetInstructionPage(int nextPage, int totalPages);

        void showMobileBluetoothResetInstruction();
    }

    /**
     * Abstract class, not an interface, so it can extend BasePresenter typed to the View above.
     * Every event the screen raises reaches the presenter through one of these methods.
     */
    abstract class Presenter extends BasePresenter<View> {
        /**
         * Triggered when the troubleshooting screen is displayed
         *
         * @param caller Who requested to display the screen
         */
        public abstract void onBtTroubleshootingStarted(BtTroubleshootingActivity.Caller caller, BtTroubleshootingActivity.Mode mode);

        /**
         * Triggered when a bluetooth troubleshooting option is selected
         *
         * @param btResetOption A valid bluetooth troubleshooting option
         */
        public abstract void onBtResetOptionSelected(BtResetOptionLegacy btResetOption);

        /**
         * Triggered when reader bluetooth reset instruction page is changed
         *
         * @param pageIndex  Zero based index of reset instruction page
         * @param totalPages Total reset instruction pages
         */
        public abstract void onBtReaderResetInstructionPageChanged(int pageIndex, int totalPages);

        /**
         * Triggered when bluetooth troubleshooting is completed
         *
         * @param outcome String describing troubleshooting outcome
         */
        public abstract void onTroubleshootingCompleted(String outcome);

        /**
         * Triggered when bluetooth reset instructions are completed
         *
         * @param caller Who requested to display the screen
         */
        public abstract void onBtReaderResetCompleted(BtTroubleshootingActivity.Caller caller);

        /**
         * Triggered when phone reset is completed
         */
        public abstract void onPhoneResetCompleted();

        /**
         * Triggered when troubleshooting help button is clicked
         */
        public abstract void onHelpButtonClicked();

        /**
         * Triggered when troubleshooting icon is clicked
         */
        public abstract void onTroubleshootingIconClicked();

        /**
         * Reset all metadata used to track reader troubleshooting metrics
         */
        public abstract void resetReaderTroubleshootingMetrics();

        /**
         * Reset all state to initial bluetooth troubleshooting home screen
         */
        public abstract void resetTroubleshootingOptionsState();

        /**
         * Triggered when process starts.
         */
        public abstract void onStart();

        /**
         * Triggered when process stops.
         */
        public abstract void onStop();

        /**
         * Triggered when a device back button is pressed
         *
         * @param currentScreen Name of the currently displayed screen
         * @param caller        Who requested to display the screen
         * @return true when the action has been handled, false otherwise
         */
        public abstract boolean onBackPressed(String currentScreen, BtTroubleshootingActivity.Caller caller);

        /**
         * Create a list of bluetooth reset options based on bluetooth connectivity status
         *
         * @param isReaderConnected Whether reader is connected to mobile
         */
        public abstract void createBtResetOptionsList(boolean isReaderConnected);
    }
}
