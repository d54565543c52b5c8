/*
 * Callbacks a screen implements for auto receipts: toggle and subscription visibility, loading,
 * email and phone validity, send results, and errors for subscribing and unsubscribing.
 */
package com.fenvevo.merchant.reader.presenter.receipt

interface AutoReceiptUI {

    fun toggleAutoReceiptState(isEnabled: Boolean)

    fun toggleAutoReceiptSubscriptionUI(isVisible: Boolean)

    fun toggleAutoReceiptLoadingState(isLoading: Boolean)

    fun onAutoReceiptsDisabled()

    fun onUnsubscribeAutoReceipt()

    fun onSubscribeForAutoReceipt()

    fun onEmailTextChanged(isValidEmail: Boolean)

    fun onPhoneNumberTextChanged(isValidPhone: Boolean)

    fun onSendAutoReceiptViaEmail(email: String, isEnabled: Boolean)

    fun onSendAutoReceiptViaSMS(phoneNumber: String, isEnabled: Boolean)

    fun onSendAutoReceiptError(subscribeForAutoReceipt: Boolean)

    fun onUnsubscribeAutoReceiptFailed()
}
