/*
 * Turns the troubleshooting model's counters and slide timings into two analytics events,
 * air_bluetooth_reset and reader_troubleshooting, each built as a Bundle of string values. Both
 * public methods fill their own fields and then pass through trackEvent, which adds the saved
 * reader model name and main software version before sending, so both events carry those two
 * values. The class holds no state: every value comes from the model and helpers the presenter
 * passes in.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import android.os.Bundle;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;

public class ReaderTroubleshootingTracking {

	public static final String EVENT_AIR_BLUETOOTH_RESET = "air_bluetooth_reset";
	public static final String EVENT_READER_TROUBLESHOOTING = "reader_troubleshooting";
	/**
	 * Values for last_action in the air reset event.
	 */
	public static final String VALUE_COMPLETED = "completed", VALUE_DROP_OFF = "drop_off";
	/**
	 * Values for result in the troubleshooting event; success and close_checkout are the two that
	 * can be skipped.
	 */
	public static final String VALUE_CLOSE_CHECKOUT = "close_checkout", VALUE_SETUP_NEW_READER = "setup_new_reader", VALUE_SUCCESS = "success";

	private static final String PARAM_CONNECTION_ATTEMPT_COUNT = "connection_attempt_count";
	private static final String PARAM_LAST_ACTION = "last_action";
	private static final String PARAM_MILLISECONDS_IN_FIRST_SLIDE = "milliseconds_in_first_slide";
	private static final String PARAM_MILLISECONDS_IN_SECOND_SLIDE = "milliseconds_in_second_slide";
	private static final String PARAM_MILLISECONDS_IN_THIRD_SLIDE = "milliseconds_in_third_slide";
	private static final String PARAM_PHONE_BT_RESET_COUNT = "phone_bt_reset_count";
	private static final String PARAM_READER_BT_RESET_COUNT = "reader_bt_reset_count";
	private static final String PARAM_READER_NOT_FOUND_EVENT_COUNT = "reader_not_found_event_count";
	private static final String PARAM_RESULT = "result";
	private static final String PARAM_SLIDES_HISTORY = "slides_history";
	private static final String PARAM_SOS_CLICK_COUNT = "sos_click_count";
	private static final String PARAM_TROUBLESHOOTING_DURATION = "duration_in_milliseconds";
	private static final String PARAM_TROUBLESHOOTING_CALLER = "troubleshooting_caller";
	private static final String PARAM_READER = "reader";
	private static final String PARAM_MAIN_SOFTWARE_VERSION = "main_sv";

	/**
	 * Refreshes the latest slide time first, so the slide currently on screen is included in the
	 * timings. Exactly three slide durations, indices 0 to 2, are sent. The caller goes through
	 * String.valueOf, so a null caller is sent as "null".
	 */
	public static void trackAirBluetoothResetEvent(Analytics analyticsTracker, CardReaderHelper cardReaderHelper, ReaderPreferencesManager readerPreferencesManager, BtTroubleshootingModel btTroubleshootingModel, String lastAction, BtTroubleshootingActivity.Caller caller) {
		btTroubleshootingModel.updateMillisecondsInLatestSlide();
		final Bundle eventPayload = new Bundle();
		eventPayload.putString(PARAM_LAST_ACTION, lastAction);
		eventPayload.putString(PARAM_SLIDES_HISTORY, String.valueOf(btTroubleshootingModel.getSlidesHistory()));
		eventPayload.putString(PARAM_MILLISECONDS_IN_FIRST_SLIDE, String.valueOf(btTroubleshootingModel.getMillisecondsInSlide(0)));
		eventPayload.putString(PARAM_MILLISECONDS_IN_SECOND_SLIDE, String.valueOf(btTroubleshootingModel.getMillisecondsInSlide(1)));
		eventPayload.putString(PARAM_MILLISECONDS_IN_THIRD_SLIDE, String.valueOf(btTroubleshootingModel.getMillisecondsInSlide(2)));
		eventPayload.putString(PARAM_TROUBLESHOOTING_CALLER, String.valueOf(caller));
		trackEvent(analyticsTracker, cardReaderHelper, readerPreferencesManager, eventPayload, EVENT_AIR_BLUETOOTH_RESET);
	}

	/**
	 * Mutates the payload passed in by adding reader and main_sv; a key already present under
	 * either name would be overwritten.
	 */
	private static void trackEvent(Analytics analyticsTracker, CardReaderHelper cardReaderHelper, ReaderPreferencesManager readerPreferencesManager, Bundle eventPayload, String eventName) {
		eventPayload.putString(PARAM_READER, cardReaderHelper.getReaderModelName());
		eventPayload.putString(PARAM_MAIN_SOFTWARE_VERSION, readerPreferencesManager.getSavedReaderMainSoftwareVersion());
		eventPayload.toString();
		analyticsTracker.trackEvent(eventName, eventPayload);
	}

	/**
	 * Skips success and close_checkout while the connection attempt count is 0. For example, a
	 * success with count 0 sends nothing, but setup_new_reader with count 0, or success with count
	 * 1, is sent. Every number is converted to a string before it goes into the payload.
	 */
	public static void trackReaderTroubleshootingEvent(Analytics analyticsTracker, CardReaderHelper cardReaderHelper, ReaderPreferencesManager readerPreferencesManager, BtTroubleshootingModel btTroubleshootingModel, String result) {
		if ((result.equals(VALUE_SUCCESS) || result.equals(VALUE_CLOSE_CHECKOUT)) && btTroubleshootingModel.getConnectionAttemptCount() == 0) {
			return;
		}

		final Bundle eventPayload = new Bundle();
		eventPayload.putString(PARAM_RESULT, result);
		eventPayload.putString(PARAM_PHONE_BT_RESET_COUNT, String.valueOf(btTroubleshootingModel.getPhoneBtResetCount()));
		eventPayload.putString(PARAM_READER_BT_RESET_COUNT, String.valueOf(btTroubleshootingModel.getReaderBtResetCount()));
		eventPayload.putString(PARAM_CONNECTION_ATTEMPT_COUNT, String.valueOf(btTroubleshootingModel.getConnectionAttemptCount()));
		eventPayload.putString(PARAM_SOS_CLICK_COUNT, String.valueOf(btTroubleshootingModel.getSosClickCount()));
		eventPayload.putString(PARAM_READER_NOT_FOUND_EVENT_COUNT, String.valueOf(btTroubleshootingModel.getReaderNotFoundEventCount()));
		eventPayload.putString(PARAM_TROUBLESHOOTING_DURATION, String.valueOf(btTroubleshootingModel.getTroubleshootingDuration()));
		trackEvent(analyticsTracker, cardReaderHelper, readerPreferencesManager, eventPayload, EVENT_READER_TROUBLESHOOTING);
	}
}
