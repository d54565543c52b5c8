/*
 * Drives the Bluetooth troubleshooting screens for a card reader. View callbacks arrive through
 * the contract methods, which update flags, counters and slide timings in the shared
 * BtTroubleshootingModel and tell the active view which screen to show. Reader events reach it
 * over the event bus only between onStart, which registers, and onStop, which unregisters, and
 * they count only while an Air reader is saved. Analytics go through
 * ReaderTroubleshootingTracking, which reads the same model, so each payload reflects whatever the
 * model holds at the moment of the call.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import android.util.Pair;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderDeviceInfoEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderNotFoundEvent;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOptionLegacy;
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BtTroubleshootingPresenter extends BtTroubleshootingContract.Presenter {

	private final ReaderConfigurationModel mReaderConfigurationModel;
	private final ReaderPreferencesManager mReaderPreferencesManager;
	private final CardReaderHelper mCardReaderHelper;
	private final Analytics mAnalyticsTracker;
	private final ReaderObservabilityAdapterApi mObservabilityAdapter;
	private final BtTroubleshootingModel mBtTroubleshootingModel;
	private final EventBusWrapper mEventBusWrapper;

	@Inject
	public BtTroubleshootingPresenter(
			ReaderConfigurationModel readerConfigurationModel,
			ReaderPreferencesManager readerPreferencesManager,
			CardReaderHelper cardReaderHelper,
			Analytics analyticsTracker,
			ReaderObservabilityAdapterApi observabilityAdapter,
			BtTroubleshootingModel btTroubleshootingModel,
			EventBusWrapper eventBusWrapper) {
		mReaderConfigurationModel = readerConfigurationModel;
		mReaderPreferencesManager = readerPreferencesManager;
		mCardReaderHelper = cardReaderHelper;
		mAnalyticsTracker = analyticsTracker;
		mObservabilityAdapter = observabilityAdapter;
		mBtTroubleshootingModel = btTroubleshootingModel;
		mEventBusWrapper = eventBusWrapper;
	}

	/**
	 * A device-info event is taken as the reader being reachable again, so it ends the session as
	 * a success; the tracking helper still drops it while no connection attempt has been counted.
	 */
	private void handleCardReaderDeviceInfoEvent() {
		onTroubleshootingCompleted(ReaderTroubleshootingTracking.VALUE_SUCCESS);
	}

	/**
	 * Both reader-event handling and SOS click counting are gated on this check, so neither counts
	 * anything unless an Air reader is saved.
	 */
	private boolean isAirTroubleshootingEnabled() {
		return mCardReaderHelper.isAirReaderSaved();
	}

	/**
	 * Returns to the reset home without marking the reader reset done, and reports the air reset
	 * as a drop-off with the slide timings collected so far.
	 */
	private void onBtReaderResetAborted(BtTroubleshootingActivity.Caller caller) {
		getActiveView().showBtResetHome(mBtTroubleshootingModel.hasDoneAllBtResetOptions(), mBtTroubleshootingModel.wereAllBtResetDone());

		ReaderTroubleshootingTracking.trackAirBluetoothResetEvent(
			mAnalyticsTracker,
			mCardReaderHelper,
			mReaderPreferencesManager,
			mBtTroubleshootingModel,
			ReaderTroubleshootingTracking.VALUE_DROP_OFF,
			caller
		);
	}

	private void onDeviceNotFound() {
		mBtTroubleshootingModel.increaseReaderNotFoundEventCount();
	}

	private void register() {
		mEventBusWrapper.register(this);
	}

	/**
	 * An IllegalArgumentException from the wrapper is swallowed so that onStop cannot fail on it.
	 */
	private void unregister() {
		try {
			mEventBusWrapper.unregister(this);
		} catch (IllegalArgumentException ignored) {
			// Do nothing
		}
	}

	/**
	 * Builds two options in a fixed order, the device first and then the reader, each paired with
	 * whether its reset is already done. Tablet and phone share the phone reset flag and differ
	 * only in label; e.g. isTablet true with a finished phone reset gives (TABLET, true).
	 */
	@Override
	public void createBtResetOptionsList(boolean isTablet) {
		final List<Pair<BtResetOptionLegacy, Boolean>> btResetOptions = new ArrayList<>();
		btResetOptions.add(new Pair<>(isTablet ? BtResetOptionLegacy.TABLET : BtResetOptionLegacy.PHONE, mBtTroubleshootingModel.wasPhoneBtResetDone()));
		btResetOptions.add(new Pair<>(BtResetOptionLegacy.READER, mBtTroubleshootingModel.wasReaderBtResetDone()));
		getActiveView().showBtResetOptions(btResetOptions);
	}

	/**
	 * From the BT toggle screen or the Air reader reset screen it shows the reset home itself and
	 * returns false; the Air screen also tracks a drop-off. Any other tag returns true. Leaving
	 * the reset home first copies hasDoneAllBtResetOptions into wereAllBtResetDone, so the next
	 * home screen reflects it.
	 */
	@Override
	public boolean onBackPressed(String fragmentTag, BtTroubleshootingActivity.Caller caller) {
		if (fragmentTag.equals("PinPlusBtToggleFragment")) { // If the current fragment is the one for BT toggle, return to the BT reset home
			getActiveView().showBtResetHome(mBtTroubleshootingModel.hasDoneAllBtResetOptions(), mBtTroubleshootingModel.wereAllBtResetDone());
			return false;
		} else if (fragmentTag.equals("BtResetAirReaderFragment")) { // If the current fragment is the one for Airs reader BT reset, track the event
			onBtReaderResetAborted(caller);
			return false;
		} else if (fragmentTag.equals("BtResetHomeFragment")) {
			mBtTroubleshootingModel.setWereAllBtResetDone(mBtTroubleshootingModel.hasDoneAllBtResetOptions());
		}

		return true;
	}

	/**
	 * Marks the reader reset done before showing the home, so the flags passed to the view already
	 * include it. It then counts the reset and tracks a completed air reset.
	 */
	@Override
	public void onBtReaderResetCompleted(BtTroubleshootingActivity.Caller caller) {
		mBtTroubleshootingModel.setWasReaderBtResetDone(true);
		getActiveView().showBtResetHome(mBtTroubleshootingModel.hasDoneAllBtResetOptions(), mBtTroubleshootingModel.wereAllBtResetDone());
		mBtTroubleshootingModel.increaseReaderBtResetCount();

		ReaderTroubleshootingTracking.trackAirBluetoothResetEvent(
			mAnalyticsTracker,
			mCardReaderHelper,
			mReaderPreferencesManager,
			mBtTroubleshootingModel,
			ReaderTroubleshootingTracking.VALUE_COMPLETED,
			caller
		);
	}

	/**
	 * Keep this order: the latest slide time is updated and the history appended before the start
	 * time and current index are moved to the new position, so the update still reads the values
	 * of the slide just left.
	 */
	@Override
	public void onBtReaderResetInstructionPageChanged(int position, int instructionTitle) {
		getActiveView().showNextBtReaderResetInstructionPage(position, instructionTitle);
		mBtTroubleshootingModel.updateMillisecondsInLatestSlide();
		mBtTroubleshootingModel.updateSlidesHistory(position);
		mBtTroubleshootingModel.resetCurrentSlideStartTime();
		mBtTroubleshootingModel.updateCurrentSlideIndex(position);
	}

	/**
	 * Choosing the reader also clears the Air reset metrics, so later tracking starts from fresh
	 * metrics. Unsupported options are logged as exceptions, not thrown.
	 */
	@Override
	public void onBtResetOptionSelected(BtResetOptionLegacy btResetOption) {
		switch (btResetOption) {
			case PHONE:
			case TABLET:
				getActiveView().showMobileBluetoothResetInstruction();
				break;
			case READER:
				getActiveView().showReaderBluetoothResetInstructions();
				mBtTroubleshootingModel.resetAirBluetoothResetMetrics();
				break;
			default:
				mObservabilityAdapter.logException("BtResetOption not supported: " + btResetOption);
		}
	}

	/**
	 * Only SHORT mode stores the start time. Every start, in any mode, counts one connection
	 * attempt, which lets the tracking helper report a later success.
	 */
	@Override
	public void onBtTroubleshootingStarted(BtTroubleshootingActivity.Caller caller, BtTroubleshootingActivity.Mode mode) {
		if (mode == BtTroubleshootingActivity.Mode.SHORT) {
			mBtTroubleshootingModel.storeTroubleshootingStartTime();
		}

		getActiveView().showReaderNotConnected(caller, mode);
		mBtTroubleshootingModel.increaseConnectionAttemptCount();
	}

	/**
	 * Delivered on the main thread while registered, and ignored entirely unless an Air reader is
	 * saved. Not-found events raise a counter, device-info events end the session as a success,
	 * and other event types do nothing.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCardReaderEvent(CardReaderEvent event) {
		if (!isAirTroubleshootingEnabled()) {
			return;
		}

		if (event instanceof CardReaderNotFoundEvent) {
			onDeviceNotFound();
		} else if (event instanceof CardReaderDeviceInfoEvent) {
			handleCardReaderDeviceInfoEvent();
		}
	}

	@Override
	public void onHelpButtonClicked() {
		getActiveView().showBtResetHome(mBtTroubleshootingModel.hasDoneAllBtResetOptions(), mBtTroubleshootingModel.wereAllBtResetDone());
	}

	/**
	 * As on the reader path, the flag is set before the home is shown; unlike that path, no air
	 * reset event is tracked.
	 */
	@Override
	public void onPhoneResetCompleted() {
		mBtTroubleshootingModel.setWasPhoneBtResetDone(true);
		getActiveView().showBtResetHome(mBtTroubleshootingModel.hasDoneAllBtResetOptions(), mBtTroubleshootingModel.wereAllBtResetDone());
		mBtTroubleshootingModel.increasePhoneBtResetCount();
	}

	@Override
	public void onStart() {
		register();
	}

	@Override
	public void onStop() {
		unregister();
	}

	/**
	 * Forwards the result to tracking, which may skip it when no connection attempt has been
	 * counted.
	 */
	@Override
	public void onTroubleshootingCompleted(String result) {
		ReaderTroubleshootingTracking.trackReaderTroubleshootingEvent(
			mAnalyticsTracker,
			mCardReaderHelper,
			mReaderPreferencesManager,
			mBtTroubleshootingModel,
			result
		);
	}

	/**
	 * The click is ignored unless an Air reader is saved.
	 */
	@Override
	public void onTroubleshootingIconClicked() {
		if (isAirTroubleshootingEnabled()) {
			mBtTroubleshootingModel.increaseSosClickCount();
		}
	}

	@Override
	public void resetReaderTroubleshootingMetrics() {
		mBtTroubleshootingModel.resetReaderTroubleshootingMetrics();
	}

	/**
	 * Clears all three reset flags, so the next reset home shows nothing done and the option list
	 * marks both options as not done.
	 */
	@Override
	public void resetTroubleshootingOptionsState() {
		mBtTroubleshootingModel.setWereAllBtResetDone(false);
		mBtTroubleshootingModel.setWasPhoneBtResetDone(false);
		mBtTroubleshootingModel.setWasReaderBtResetDone(false);
	}
}
