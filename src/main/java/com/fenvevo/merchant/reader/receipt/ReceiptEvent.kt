/*
 * Builds analytics events for the receipt screens. Each subclass packs its constructor arguments
 * into a Bundle using the shared parameter keys, and every subclass uses the same event name. Enum
 * arguments are logged by their value strings, so changing an enum's value changes what gets
 * reported. trackReceiptEvent in Tracking.kt reads name and parameters to send the event.
 */
package com.fenvevo.merchant.reader.receipt

import android.os.Bundle

/**
 * parameters defaults to null, but every subclass here passes a filled Bundle, built once at
 * construction.
 */
sealed class ReceiptEvent(val name: String, val parameters: Bundle? = null) {

    /**
     * Logs the full send decision: action, screen, destination, toggle, feature flag and seconds
     * on screen; 12 seconds is stored as the long 12.
     */
    class SendReceiptEvent(
        screenAction: ReceiptScreenAction,
        screen: ReceiptScreen,
        destination: ReceiptDestination,
        autoReceiptToggleState: AutoReceiptToggleState,
        isAutoReceiptFeatureEnabled: Boolean,
        timeSpentOnScreenSeconds: Long
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_ACTION, screenAction.value)
        putString(PARAM_SCREEN, screen.value)
        putString(PARAM_DESTINATION, destination.value)
        putString(PARAM_TOGGLE, autoReceiptToggleState.value)
        putBoolean(PARAM_AUTO_ENABLED, isAutoReceiptFeatureEnabled)
        putLong(PARAM_TIME_INTERVAL, timeSpentOnScreenSeconds)
    })

    class ShareReceiptEvent(
        receiptScreenAction: ReceiptScreenAction,
        details: String? = null
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_ACTION, receiptScreenAction.value)
        // A null details leaves the key out of the Bundle rather than storing null.
        if (details != null) {
            putString(PARAM_DETAILS, details)
        }
    })

    class PickContactEvent(
        receiptScreenAction: ReceiptScreenAction
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_ACTION, receiptScreenAction.value)
    })

    /**
     * Fills the same six keys as SendReceiptEvent, but PARAM_AUTO_ENABLED here carries the
     * subscription flag instead of the feature flag.
     */
    class DismissReceiptEvent(
        receiptScreenAction: ReceiptScreenAction,
        sourceScreen: ReceiptScreen,
        destination: ReceiptDestination,
        currentAutoReceiptState: AutoReceiptToggleState,
        isAutoReceiptSubscribed: Boolean,
        durationInSeconds: Long
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_ACTION, receiptScreenAction.value)
        putString(PARAM_SCREEN, sourceScreen.value)
        putString(PARAM_DESTINATION, destination.value)
        putString(PARAM_TOGGLE, currentAutoReceiptState.value)
        putBoolean(PARAM_AUTO_ENABLED, isAutoReceiptSubscribed)
        putLong(PARAM_TIME_INTERVAL, durationInSeconds)
    })

    class UnsubscribeAutoReceiptEvent(
        receiptScreenAction: ReceiptScreenAction,
        autoReceiptUnsubscribeResult: AutoReceiptUnsubscribeResult
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_ACTION, receiptScreenAction.value)
        // The unsubscribe outcome goes under the details key; CANCEL is logged as details=cancel.
        putString(PARAM_DETAILS, autoReceiptUnsubscribeResult.value)
    })

    class OpenPrivacyPolicyEvent(
        receiptScreenAction: ReceiptScreenAction,
        receiptScreen: ReceiptScreen
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_ACTION, receiptScreenAction.value)
        putString(PARAM_SCREEN, receiptScreen.value)
    })

    class OpenPrivacyRulesEvent(
        receiptScreenAction: ReceiptScreenAction,
        receiptScreen: ReceiptScreen
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_ACTION, receiptScreenAction.value)
        putString(PARAM_SCREEN, receiptScreen.value)
    })

    /**
     * Screen and action are fixed, so only the toggle varies. OFF gives
     * screen=autoreceipt_settings, action=back, toggle=off.
     */
    class AutoReceiptSettingsEvent (
        toggleState: AutoReceiptToggleState
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_SCREEN, ReceiptScreen.AUTO_RECEIPT_SETTINGS_SCREEN.value)
        putString(PARAM_ACTION, ReceiptScreenAction.BACK.value)
        putString(PARAM_TOGGLE, toggleState.value)
    })

}
