/*
 * Drives the SMS receipt screen: it enables sending once text is entered, checks the number
 * against the phone spec or the business country, and then either posts a SendSmsEvent on the
 * event bus or asks the view to confirm the number. The attached view gets loading, success and
 * error updates through safe calls, so a detached view simply misses them. Call setPhoneSpec
 * before sendSmsReceipt for validation to use that spec. Attaching a view resets the start time
 * that the success analytics event uses to report seconds on screen.
 */
package com.fenvevo.merchant.reader.presenter

import android.text.Editable

import com.fenvevo.analyticskit.Analytics
import com.fenvevo.base.common.data.ApiError
import com.fenvevo.base.common.eventbus.EventBusWrapper
import com.fenvevo.merchant.reader.events.SendSmsEvent
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.receipt.AutoReceiptToggleState
import com.fenvevo.merchant.reader.receipt.ReceiptDestination
import com.fenvevo.merchant.reader.receipt.ReceiptEvent
import com.fenvevo.merchant.reader.receipt.ReceiptScreen
import com.fenvevo.merchant.reader.receipt.ReceiptScreenAction
import com.fenvevo.merchant.reader.receipt.trackReceiptEvent
import com.fenvevo.merchant.reader.serverdriven.model.PhoneSpec
import com.fenvevo.merchant.reader.validators.PhoneNumberValidator
import com.fenvevo.receipts.core.ResultCallback
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance keeps the view, phone spec and start time between uses, so a stale phone
 * spec stays set until setPhoneSpec replaces or clears it.
 */
@Singleton
class SendSmsReceiptPresenter @Inject constructor(
    private val identityModel: IdentityModel,
    private val analytics: Analytics,
    private val eventBusWrapper: EventBusWrapper
) {

    interface View {
        fun toggleLoading(isLoading: Boolean)
        fun sendButtonEnabled(isEnabled: Boolean)
        fun onSmsReceiptSent()
        fun onSmsReceiptError()
        fun showPhoneNumberConfirmationDialog(phoneNumber: String, countryCode: String, localisedBusinessCountryName: String)
    }

    var view: View? = null
        set(value) {
            if (value != null) screenStartTime = System.currentTimeMillis()
            field = value
        }
    /**
     * Null until setPhoneSpec is called; while null, countryCode falls back to the business
     * country.
     */
    private var phoneSpecification: PhoneSpec? = null
    /**
     * Reset each time a view is attached, so the time on screen counts from the current visit.
     */
    var screenStartTime = System.currentTimeMillis()
        private set

    // Country of the phone spec if one is set, otherwise the business country
    private val countryCode: String
        get() {
            // For example, with no phone spec set this returns the business country code, and with
            // a spec it returns that spec's local country code.
            val safePhoneSpec = phoneSpecification ?: return identityModel.businessCountryCode
            return safePhoneSpec.localCountry.countryCode
        }

    fun onPhoneNumberChanged(editable: Editable) {
        // Only checks that some text exists; the number format is checked later in sendSmsReceipt.
        view?.sendButtonEnabled(editable.isNotEmpty())
    }

    /**
     * Does no validation and does not turn loading on; the transaction code is read from the
     * current OrderModel transaction at the moment of the call.
     */
    fun processReceiptRequest(phoneNumber: String) {
        eventBusWrapper.postEvent(
            SendSmsEvent(
                OrderModel.Instance().transaction.txCode,
                phoneNumber,
                object : ResultCallback<RequestReceiptResponse> {
                    override fun onSuccess(serializable: RequestReceiptResponse) {
                        // Loading is hidden before success is reported, so the view never shows
                        // both at once.
                        view?.toggleLoading(false)
                        view?.onSmsReceiptSent()
                        // Elapsed time is truncated to whole seconds: a view attached at 1,000 ms
                        // with success at 13,500 ms reports 12 seconds.
                        analytics.trackReceiptEvent(ReceiptEvent.SendReceiptEvent(
                            screenAction = ReceiptScreenAction.SEND_RECEIPT,
                            screen = ReceiptScreen.SEND_RECEIPT_TO_MOBILE_SCREEN,
                            destination = ReceiptDestination.MOBILE,
                            isAutoReceiptFeatureEnabled = true,
                            autoReceiptToggleState = AutoReceiptToggleState.NONE,
                            timeSpentOnScreenSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - screenStartTime)
                        ))
                    }

                    // Failure only stops loading and shows the error; no analytics event is
                    // tracked.
                    override fun onFailure(apiError: ApiError) {
                        view?.toggleLoading(false)
                        view?.onSmsReceiptError()
                    }
                }
            )
        )
    }

    fun sendSmsReceipt(phoneNumber: String) {
        // Loading is shown before validation, so it is on in both branches below.
        view?.toggleLoading(true)
        if (PhoneNumberValidator.isPhoneValidForCountry(phoneNumber, phoneSpecification, countryCode)) {
            processReceiptRequest(phoneNumber)
        } else {
            // On a failed check the view gets the raw number, the country code used for the check
            // and the localised business country name to show to the user.
            view?.showPhoneNumberConfirmationDialog(phoneNumber, countryCode, identityModel.getLocalisedBusinessCountryName())
        }
    }

    fun setPhoneSpec(phoneSpec: PhoneSpec?) {
        // Passing null clears the spec, so later checks use the business country code.
        this.phoneSpecification = phoneSpec
    }
}
