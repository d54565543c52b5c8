/*
 * Runs a post-payment receipt screen: it checks the email and phone text the user enters, then
 * sends a receipt request or an auto-receipt subscription as an event on an event bus and reacts
 * to the result events posted back. setupReceiptPresenter must run first, because it binds the UI
 * callbacks and builds the printing helper that the printing methods forward to; before that,
 * those calls do nothing or return false. onViewStarted and onViewStopped register the @Subscribe
 * handlers, and every handler except the image-download one is sticky and removes its own event so
 * it is handled once. Shared mutable flags link text-change callbacks, the send-button state and
 * which request path a send takes.
 */
package com.fenvevo.merchant.reader.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.base.analytics.util.trackEvent
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.data.ApiError
import com.fenvevo.base.common.eventbus.EventBusWrapper
import com.fenvevo.merchant.reader.autoreceipt.PrivacyPolicyUrlResolver
import com.fenvevo.merchant.reader.events.AutoReceiptSubscriptionEvent
import com.fenvevo.merchant.reader.events.CheckMerchantEmailEvent
import com.fenvevo.merchant.reader.events.CheckMerchantPhoneEvent
import com.fenvevo.merchant.reader.events.MerchantEmailEvent
import com.fenvevo.merchant.reader.events.MerchantPhoneEvent
import com.fenvevo.merchant.reader.events.OpenPrivacyPolicyEvent
import com.fenvevo.merchant.reader.events.SendRequestReceiptEvent
import com.fenvevo.merchant.reader.events.SendRequestReceiptForCardReaderEvent
import com.fenvevo.merchant.reader.events.ShareReceiptOptionSelectedEvent
import com.fenvevo.merchant.reader.events.SubscribeForAutoReceiptErrorEvent
import com.fenvevo.merchant.reader.events.SubscribeForAutoReceiptsEvent
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.AffiliateModel
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.models.PaymentMethod
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi
import com.fenvevo.merchant.reader.presenter.receipt.AutoReceiptUI
import com.fenvevo.merchant.reader.presenter.receipt.ReceiptPresenterPrintingHelper
import com.fenvevo.merchant.reader.presenter.receipt.ReceiptPresenterPrintingHelperAPI
import com.fenvevo.merchant.reader.presenter.receipt.ReceiptUI
import com.fenvevo.merchant.reader.print.analytics.PrintingStatusAnalyticsEvent
import com.fenvevo.merchant.reader.receipt.AutoReceiptToggleState
import com.fenvevo.merchant.reader.receipt.AutoReceiptUnsubscribeResult
import com.fenvevo.merchant.reader.receipt.ReceiptDestination
import com.fenvevo.merchant.reader.receipt.ReceiptEvent
import com.fenvevo.merchant.reader.receipt.ReceiptScreen
import com.fenvevo.merchant.reader.receipt.ReceiptScreenAction
import com.fenvevo.merchant.reader.receipt.trackReceiptEvent
import com.fenvevo.merchant.reader.serverdriven.model.Directive
import com.fenvevo.merchant.reader.serverdriven.model.Params
import com.fenvevo.merchant.reader.serverdriven.model.PhoneSpec
import com.fenvevo.merchant.reader.serverdriven.model.Screen
import com.fenvevo.merchant.reader.util.Utils
import com.fenvevo.merchant.reader.validators.PhoneNumberValidator
import com.fenvevo.print.contract.ReceiptPrintingHelperApi
import com.fenvevo.print.contract.event.ReceiptImageDownloadFailedEvent
import com.fenvevo.print.contract.event.ReceiptPrintingFailedEvent
import com.fenvevo.print.contract.event.ReceiptPrintingSucceededEvent
import com.fenvevo.print.contract.model.FailureReason
import com.fenvevo.print.contract.model.FiscalPrinterReceiptType
import com.fenvevo.receipts.core.ResultCallback
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse
import com.fenvevo.txresult.api.autoreceipt.AutoReceiptFeatureFlag
import com.fenvevo.txresult.api.autoreceipt.event.CheckAutoReceiptEvent
import com.fenvevo.txresult.api.autoreceipt.event.SendAutoReceiptErrorEvent
import com.fenvevo.txresult.api.autoreceipt.event.SendAutoReceiptResponseEvent
import com.fenvevo.txresult.api.autoreceipt.event.UnsubscribeAutoReceiptsEvent
import com.fenvevo.txresult.api.autoreceipt.event.UnsubscribeAutoReceiptsFailedEvent
import com.fenvevo.txresult.api.autoreceipt.event.UnsubscribeAutoReceiptsSuccessEvent
import com.fenvevo.txresult.api.autoreceipt.model.SubscriptionType
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Collaborators are injected. AffiliateModel and IdentityModel supply API prefill data and the
 * business country. The feature flag and ConfigProvider gate auto-receipts. EventBusWrapper
 * carries every outgoing request and incoming result.
 */
class ReceiptPresenter @Inject constructor(
    private val affiliateModel: AffiliateModel,
    private val identityModel: IdentityModel,
    private val observabilityAdapter: ReaderObservabilityAdapterApi,
    private val autoReceiptFeatureFlag: AutoReceiptFeatureFlag,
    private val analytics: Analytics,
    private val configProvider: ConfigProvider,
    private val eventBusWrapper: EventBusWrapper,
    private val receiptPrintingHelperApi: ReceiptPrintingHelperApi,
    private val readerPreferencesManager: ReaderPreferencesManager,
) {
    /**
     * Null until setupReceiptPresenter and again after detachView; every UI call goes through a
     * safe call, so results arriving in those windows change nothing on screen.
     */
    private var receiptUI: ReceiptUI? = null
    /**
     * Optional even after setup; most auto-receipt handlers return early unless both this and
     * receiptUI are set.
     */
    private var autoReceiptUI: AutoReceiptUI? = null
    /**
     * Default directive; setupReceiptPresenter replaces it with the directive of the screen's
     * send_success_receipt_button when that button exists.
     */
    private var directive: Directive =
        Directive.createForApiCall(Directive.Api.TRIANGLE, Directive.Method.REQUEST_RECEIPT)
    private var screenData: Screen? = null
    /**
     * Rebuilt on each setup and nulled on detach, so the forwarding methods are no-ops and the
     * Boolean queries answer false while it is null.
     */
    private var receiptPrintingHelper: ReceiptPresenterPrintingHelperAPI? = null
    private var transactionCode: String? = null
    private var saleId: String? = null
    /**
     * True when setup got no screen data; it travels with every SendRequestReceiptEvent and into
     * the printing helper.
     */
    private var isHistoryReceiptMode = false
    /**
     * Starts true so that a usable phone number alone can enable the send button before any email
     * is typed.
     */
    private var isEmptyEmail = true
    /**
     * Taken when the presenter is constructed, so reported screen time counts from construction
     * and not from onViewStarted.
     */
    private val screenStartTime = System.currentTimeMillis()
    private var transactionReceiptUrls: Map<String, String>? = null
    /**
     * Set only by a positive auto-receipt check response and cleared by a successful unsubscribe;
     * callers read it through the two isCurrentSubscriptionType methods.
     */
    var currentSubscriptionType: SubscriptionType? = null
        private set
    /**
     * Auto-receipt toggle. The user sets it through setShouldSendAutoReceipt, and the response and
     * error handlers overwrite it.
     */
    private var shouldSendAutoReceipt = false
    /**
     * Stays false until an auto-receipt response, an error or an unsubscribe success sets it; the
     * email and SMS sends subscribe only when both this and shouldSendAutoReceipt are true.
     */
    private var isAutoReceiptSubscribingEnabled = false
    /**
     * Makes checkForAutoReceipt post its event at most once per presenter instance.
     */
    private var hasAlreadyCheckedForAutoReceipt = false
    /**
     * Merchant contact details filled from sticky bus events; the change checks use them to stop a
     * receipt being sent to the merchant's own email or numbers.
     */
    private var merchantEmail: String? = null
    private var merchantPhone: String? = null
    private var merchantLandline: String? = null
    /**
     * Validity flags recomputed on each text change; postSendButtonState combines them with
     * isEmptyEmail.
     */
    private var canSubmitEmail = false
    private var canSubmitPhoneNumber = false
    /**
     * Phone validation rules taken from screen data; when present they also decide the country
     * code used for validation and normalisation.
     */
    private var phoneSpec: PhoneSpec? = null

    /**
     * Not sticky, so a download failure is only seen while the presenter is registered; it clears
     * the printing-in-progress state as a failed print.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiptImageDownloadFailed(e: ReceiptImageDownloadFailedEvent) {
        receiptPrintingHelper?.setPrintingInProgress(isPrintingInProgress = false, isPrintingSuccessful = false)
        receiptUI?.showReceiptImageDownloadError()
    }

    /**
     * The sticky event is removed first so that registering again after a stop does not replay the
     * same success and track it twice.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onReceiptPrintingSucceeded(event: ReceiptPrintingSucceededEvent) {
        eventBusWrapper.removeStickyEvent(event)
        receiptPrintingHelper?.setPrintingInProgress(isPrintingInProgress = false, isPrintingSuccessful = true)
        trackPrintingEvent(event.printerType, failureReason = null)
    }

    /**
     * Clears printing state as unsuccessful, shows the error carried in the event and tracks its
     * failure reason.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onReceiptPrintingFailed(event: ReceiptPrintingFailedEvent) {
        eventBusWrapper.removeStickyEvent(event)
        receiptPrintingHelper?.setPrintingInProgress(isPrintingInProgress = false, isPrintingSuccessful = false)
        receiptUI?.showReceiptPrintingError(event)
        trackPrintingEvent(event.printerType, event.reason)
    }

    /**
     * Every printing method from here on forwards to the helper built in setupReceiptPresenter and
     * does nothing when that helper is null.
     */
    fun autoPrintReceipt(activity: Activity) {
        receiptPrintingHelper?.autoPrintReceipt(activity)
    }

    fun printReceipt(activity: Activity) {
        receiptPrintingHelper?.printReceipt(activity)
    }

    fun setupPrinting() {
        receiptPrintingHelper?.setupPrinting()
    }

    /**
     * Returns false when no helper exists yet, as do the other Boolean helper queries below.
     */
    fun isReceiptPrintingEnabled(): Boolean = receiptPrintingHelper?.isReceiptPrintingEnabled() ?: false

    fun isSoloPrinterConfiguredPrinter(): Boolean = receiptPrintingHelper?.isSoloPrinterConfiguredPrinter() ?: false

    fun isSoloPrinterConnected(): Boolean = receiptPrintingHelper?.isSoloPrinterConnected() ?: false

    fun showReceiptUiForSoloPrinter() {
        receiptPrintingHelper?.showReceiptUiForSoloPrinter()
    }

    fun abortPrinting(context: Context) {
        receiptPrintingHelper?.abortPrinting(context)
    }

    fun trackManualPrintingEvent() {
        receiptPrintingHelper?.trackManualPrintingEvent()
    }

    fun isAutoPrintingEnabled(): Boolean = receiptPrintingHelper?.isAutoPrintingEnabled() ?: false

    /**
     * Asks the injected printing API directly, so unlike the helper-based queries it answers
     * before setup as well.
     */
    fun isFiscalPrinterInstalled(): Boolean = receiptPrintingHelperApi.isFiscalPrinterInstalled()

    fun printWithFiscalPrinter(activity: Activity, transactionCode: String?, receiptType: FiscalPrinterReceiptType) {
        receiptPrintingHelper?.printWithFiscalPrinter(activity, transactionCode, receiptType)
    }

    fun shareReceipt() {
        receiptPrintingHelper?.shareReceipt()
    }

    fun cacheReceipt(activity: Activity) {
        receiptPrintingHelper?.cacheReceipt(activity)
    }

    fun printWithSoloPrinter(transactionCode: String) {
        receiptPrintingHelper?.printWithSoloPrinter(transactionCode)
    }

    /**
     * Reads the field once into a local so the null and blank check and the call use the same
     * value; a null or blank code skips caching.
     */
    fun cacheReceiptForTxFailed(activity: Activity) {
        val txCode = transactionCode
        if (!txCode.isNullOrBlank()) {
            receiptPrintingHelper?.cacheReceiptForTxFailed(activity, txCode)
        }
    }

    /**
     * Registering also delivers any sticky result events posted while the view was stopped, which
     * is why those handlers remove their events.
     */
    fun onViewStarted() {
        eventBusWrapper.register(this)
    }

    fun onViewStopped() {
        eventBusWrapper.unregister(this)
    }

    /**
     * Drops both UI references and detaches the helper before nulling it, so later bus results
     * reach no stale screen.
     */
    fun detachView() {
        receiptUI = null
        autoReceiptUI = null
        receiptPrintingHelper?.detachUI()
        receiptPrintingHelper = null
    }

    fun skipTxResult(): Boolean = OrderModel.Instance().skipTxResult

    /**
     * An empty number is ignored. A number that passes the country check is sent at once. Any
     * other number opens a confirmation dialog that shows the country code and business country
     * name, and nothing is sent from here.
     */
    fun sendSmsReceipt(phoneNumber: String) {
        val phoneNumberLength = phoneNumber.length
        if (phoneNumberLength == 0) {
            return
        }

        if (PhoneNumberValidator.isPhoneValidForCountry(phoneNumber, phoneSpec, getCountryCode())) {
            executeSendSmsReceipt(phoneNumber)
            return
        }
        receiptUI?.let {
            it.showPhoneNumberConfirmationDialog(
                phoneNumber,
                getCountryCode(),
                identityModel.localisedBusinessCountryName,
            )
        }
    }

    /**
     * Must run before the send and printing methods. A non-null screen means a live transaction:
     * receipt URLs, phone rules and the send directive are read from it. A null screen switches to
     * history mode. The printing helper is created last so that it receives the URLs just parsed.
     */
    @SuppressWarnings("Detekt.ComplexMethod")
    fun setupReceiptPresenter(
        receiptUI: ReceiptUI,
        autoReceiptUI: AutoReceiptUI?,
        screenData: Screen?,
        transactionCode: String?,
        saleId: String?,
    ) {
        this.receiptUI = receiptUI
        this.autoReceiptUI = autoReceiptUI
        this.transactionCode = transactionCode
        this.screenData = screenData
        this.saleId = saleId
        if (screenData != null) {
            // The supplementary map comes back untyped, so formatMap turns every key and value
            // into a string before the helper gets it.
            transactionReceiptUrls = formatMap(
                screenData.getSuppInfo<Map<*, *>>("receipt_urls", Map::class.java),
            )
            phoneSpec = getPhoneSpec(screenData)
            isHistoryReceiptMode = false
            val directiveButton = screenData.getButton("send_success_receipt_button")
            if (directiveButton != null) {
                directive = directiveButton.directive
            }
        } else {
            // History mode keeps whatever URLs, phone rules and directive earlier state held,
            // since none are read here.
            isHistoryReceiptMode = true
        }

        receiptPrintingHelper = ReceiptPresenterPrintingHelper(
            receiptUI,
            analytics,
            receiptPrintingHelperApi,
            isHistoryReceiptMode,
            transactionReceiptUrls,
            transactionCode,
            saleId,
        )
    }

    /**
     * Empty input returns without tracking. SDK builds always send a card-reader request.
     * Otherwise, when the toggle is on and subscribing is allowed, the email becomes an
     * auto-receipt subscription; if neither holds, it is a one-off request. Analytics is tracked
     * on every non-empty call, even when subscribeForAutoReceipts returns early because a UI is
     * missing.
     */
    fun sendEmailReceipt(email: String) {
        if (email.isEmpty()) {
            return
        }
        val params = Params()
        params[Params.Key.TRANSACTION_CODE] = transactionCode
        params[Params.Key.SALE_ID] = saleId
        params[Params.Key.CUSTOMER_EMAIL_ADDRESS] = email
        if (configProvider.isSdk) {
            // Creating the handler already shows the progress dialog, because its init block does
            // so.
            eventBusWrapper.postEvent(SendRequestReceiptForCardReaderEvent(ReceiptRequestResponseHandler(), params))
        } else if (shouldSendAutoReceipt && isAutoReceiptSubscribingEnabled) {
            subscribeForAutoReceipts(email, SubscriptionType.EMAIL)
        } else {
            eventBusWrapper.postEvent(SendRequestReceiptEvent(params, isHistoryReceiptMode, ReceiptRequestResponseHandler()))
        }
        trackReceiptEvent(
            analytics,
            ReceiptEvent.SendReceiptEvent(
                screenAction = ReceiptScreenAction.SEND_RECEIPT,
                screen = ReceiptScreen.SEND_RECEIPT_SCREEN,
                destination = ReceiptDestination.EMAIL,
                autoReceiptToggleState = if (TextUtils.isEmpty(email)) AutoReceiptToggleState.NONE else getAutoReceiptToggleState(),
                isAutoReceiptFeatureEnabled = isAutoReceiptsEnabled(),
                timeSpentOnScreenSeconds = calculateTimeOnScreenInSeconds(),
            ),
        )
    }

    /**
     * Whole seconds are truncated; for example 12,999 ms on screen reports 12.
     */
    fun calculateTimeOnScreenInSeconds(): Long {
        val differenceInMillis = System.currentTimeMillis() - screenStartTime
        return TimeUnit.MILLISECONDS.toSeconds(differenceInMillis)
    }

    /**
     * While auto-receipts apply and the toggle is on, the text is first compared against the
     * merchant's own email. Otherwise validity flags are updated directly and the auto-receipt UI
     * is told the text is acceptable.
     */
    fun onEmailChanged(email: String) {
        if (isAutoReceiptsEnabled() && shouldSendAutoReceipt) {
            checkForMerchantEmailAddress(email)
        } else {
            isEmptyEmail = email.isEmpty()
            canSubmitEmail = Utils.isEmailValid(email)
            autoReceiptUI?.onEmailTextChanged(true)
            postSendButtonState()
        }
    }

    /**
     * Unlike email, only emptiness is checked here; full phone validation happens at send time.
     */
    fun onPhoneNumberChanged(phone: String) {
        if (isAutoReceiptsEnabled() && shouldSendAutoReceipt) {
            checkForMerchantPhoneNumber(phone)
        } else {
            autoReceiptUI?.onPhoneNumberTextChanged(true)
            canSubmitPhoneNumber = phone.isNotEmpty()
            postSendButtonState()
        }
    }

    /**
     * Asks for the merchant email over the bus; onMerchantEmailReceived stores any
     * MerchantEmailEvent that arrives.
     */
    fun checkForMerchantEmailAddress() {
        eventBusWrapper.postEvent(CheckMerchantEmailEvent())
    }

    fun checkForMerchantPhone() {
        eventBusWrapper.postEvent(CheckMerchantPhoneEvent())
    }

    /**
     * Sticky, so a reply posted before registration is still stored once the presenter registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMerchantEmailReceived(event: MerchantEmailEvent) {
        eventBusWrapper.removeStickyEvent(event)
        merchantEmail = event.email
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMerchantPhoneReceived(event: MerchantPhoneEvent) {
        eventBusWrapper.removeStickyEvent(event)
        merchantPhone = event.mobilePhone
        merchantLandline = event.landline
    }

    /**
     * A case-insensitive match with the merchant email disables sending and leaves the validity
     * flags untouched. While merchantEmail is null nothing matches, so every entry counts as a
     * customer address.
     */
    private fun checkForMerchantEmailAddress(email: String) {
        if (email.equals(merchantEmail, true)) {
            autoReceiptUI?.onEmailTextChanged(false)
            receiptUI?.setSendButtonState(false)
        } else {
            autoReceiptUI?.onEmailTextChanged(true)
            isEmptyEmail = email.isEmpty()
            canSubmitEmail = Utils.isEmailValid(email)
            postSendButtonState()
        }
    }

    /**
     * All three numbers are normalised with the same country code so that formatting differences
     * do not hide a match; a null merchant number normalises to null and matches nothing.
     */
    private fun checkForMerchantPhoneNumber(phoneNumber: String) {
        val normalisedMerchantPhone = normalizePhoneNumber(merchantPhone)
        val normalisedMerchantLandline = normalizePhoneNumber(merchantLandline)
        val normalisedPhoneNumber = normalizePhoneNumber(phoneNumber)
        if (normalisedPhoneNumber.equals(normalisedMerchantPhone, true) ||
            normalisedPhoneNumber.equals(normalisedMerchantLandline, true)
        ) {
            autoReceiptUI?.onPhoneNumberTextChanged(false)
            receiptUI?.setSendButtonState(false)
        } else {
            autoReceiptUI?.onPhoneNumberTextChanged(true)
            canSubmitPhoneNumber = phoneNumber.isNotEmpty()
            postSendButtonState()
        }
    }

    /**
     * Enabled when the email is valid, or when a phone is present and the email is empty or valid.
     * For example, phone present and email empty gives true, phone present and a half-typed email
     * gives false, and no phone with a valid email gives true.
     */
    private fun postSendButtonState() {
        val shouldEnableSendButton = (canSubmitPhoneNumber && (isEmptyEmail || canSubmitEmail)) || canSubmitEmail
        receiptUI?.setSendButtonState(shouldEnableSendButton)
    }

    /**
     * Builds a combined request, so unlike the single-channel sends it never takes the
     * auto-receipt subscription path.
     */
    fun processReceiptRequest(phoneNumber: String, email: String, isPhoneSectionVisible: Boolean) {
        val params = Params()
        params[Params.Key.TRANSACTION_CODE] = transactionCode
        params[Params.Key.SALE_ID] = saleId
        if (email.isNotEmpty()) {
            params[Params.Key.CUSTOMER_EMAIL_ADDRESS] = email
        }

        // A phone is added to the request, normalised with the screen's phone rules, only when the
        // phone section is shown and the field is not empty; the result also chooses the tracked
        // destination.
        val normalizedMobilePhoneNumber: String? = if (isPhoneSectionVisible) {
            if (phoneNumber.isEmpty()) {
                null
            } else {
                val normalisedPhoneNumber = PhoneNumberValidator.normalisePhoneNumber(phoneNumber, phoneSpec, getCountryCode())
                params[Params.Key.CUSTOMER_MOBILE_PHONE] = normalisedPhoneNumber
                normalisedPhoneNumber
            }
        } else {
            null
        }

        // SDK builds use the card-reader request event; all others post a normal receipt request
        // carrying the history-mode flag.
        if (configProvider.isSdk) {
            eventBusWrapper.postEvent(SendRequestReceiptForCardReaderEvent(ReceiptRequestResponseHandler(), params))
        } else {
            eventBusWrapper.postEvent(SendRequestReceiptEvent(params, isHistoryReceiptMode, ReceiptRequestResponseHandler()))
        }
        trackReceiptEvent(
            analytics,
            ReceiptEvent.SendReceiptEvent(
                screenAction = ReceiptScreenAction.SEND_RECEIPT,
                screen = ReceiptScreen.SEND_RECEIPT_SCREEN,
                destination = getReceiptDestination(
                    email = email,
                    phone = normalizedMobilePhoneNumber,
                ),
                autoReceiptToggleState = if (TextUtils.isEmpty(email)) AutoReceiptToggleState.NONE else getAutoReceiptToggleState(),
                isAutoReceiptFeatureEnabled = isAutoReceiptsEnabled(),
                timeSpentOnScreenSeconds = calculateTimeOnScreenInSeconds(),
            ),
        )
    }

    /**
     * Checks run in order, so having both values reports MOBILE_EMAIL before either single
     * channel; an empty string counts like null.
     */
    private fun getReceiptDestination(email: String?, phone: String?): ReceiptDestination {
        return when {
            !TextUtils.isEmpty(email) && !TextUtils.isEmpty(phone) -> ReceiptDestination.MOBILE_EMAIL
            !TextUtils.isEmpty(phone) -> ReceiptDestination.MOBILE
            !TextUtils.isEmpty(email) -> ReceiptDestination.EMAIL
            else -> ReceiptDestination.NONE
        }
    }

    /**
     * Auto-receipts apply only when the flag is on, the app is neither SDK nor register, no API
     * prefill information is present, the order was paid by card and a transaction code exists.
     */
    fun isAutoReceiptsEnabled(): Boolean {
        val isTransactionCodePresent = transactionCode?.isNotEmpty() == true

        return autoReceiptFeatureFlag.isAutoReceiptFeatureEnabled &&
            !configProvider.isSdk &&
            !configProvider.isRegisterApp &&
            !affiliateModel.APIInformation().isApiInformationPopulated &&
            OrderModel.Instance().paymentMethod == PaymentMethod.CARD &&
            isTransactionCodePresent
    }

    /**
     * A blank phone with a valid email sends at once. Otherwise the phone must pass the country
     * check, so a blank phone with an unusable email also reaches that check. A failed check opens
     * the confirmation dialog instead of sending.
     */
    fun sendReceipt(phoneNumber: String, email: String, isPhoneSectionVisible: Boolean) {
        if (phoneNumber.isEmpty() && canSubmitEmail) {
            processReceiptRequest(phoneNumber, email, isPhoneSectionVisible)
            return
        }
        if (PhoneNumberValidator.isPhoneValidForCountry(phoneNumber, phoneSpec, getCountryCode())) {
            processReceiptRequest(phoneNumber, email, isPhoneSectionVisible)
            return
        }

        val countryCode = getCountryCode()
        receiptUI?.let {
            it.showPhoneNumberConfirmationDialog(
                phoneNumber,
                countryCode,
                identityModel.localisedBusinessCountryName,
            )
        }
    }

    /**
     * The policy URL is resolved from the business country; the bus event carries the activity
     * that opens it.
     */
    fun goToPrivacyPolicy(activity: Activity, receiptScreen: ReceiptScreen) {
        eventBusWrapper.postEvent(
            OpenPrivacyPolicyEvent(
                Uri.parse(PrivacyPolicyUrlResolver.resolvePrivacyPolicyUrl(identityModel.businessCountryCode)),
                activity,
            ),
        )
        trackReceiptEvent(
            analytics,
            ReceiptEvent.OpenPrivacyPolicyEvent(ReceiptScreenAction.OPEN_PRIVACY, receiptScreen),
        )
    }

    /**
     * API prefill takes priority and sets only the non-empty fields. Without it, the order's
     * customer phone is filled only on a fresh start, so text restored from saved state is not
     * overwritten.
     */
    fun populateFieldsFromApi(savedInstanceState: Bundle?) {
        val apiInformation = affiliateModel.APIInformation()
        if (apiInformation.isApiInformationPopulated) {
            if (!TextUtils.isEmpty(apiInformation.receiptPhoneNumber)) {
                receiptUI?.setPhoneNumber(apiInformation.receiptPhoneNumber)
            }
            if (!TextUtils.isEmpty(apiInformation.receiptEmailAddress)) {
                receiptUI?.setEmail(apiInformation.receiptEmailAddress)
            }
        } else if (savedInstanceState == null) {
            val orderModel = OrderModel.Instance()
            val customerMobilePhone = orderModel.customerPhone
            if (!TextUtils.isEmpty(customerMobilePhone)) {
                receiptUI?.setPhoneNumber(customerMobilePhone)
            }
        }
    }

    /**
     * The request code sent here is the one onPickContactResponse matches to read an email
     * address.
     */
    fun pickEmail(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = ContactsContract.CommonDataKinds.Email.CONTENT_TYPE
        }
        fragment.startActivityForResult(intent, REQUEST_CODE_PICK_EMAIL)
    }

    /**
     * The request code sent here is the one onPickContactResponse matches to read a phone number.
     */
    fun pickPhone(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        }
        fragment.startActivityForResult(intent, REQUEST_CODE_PICK_PHONE_NUMBER)
    }

    fun isCurrentSubscriptionTypeEmail(): Boolean = currentSubscriptionType == SubscriptionType.EMAIL

    fun isCurrentSubscriptionTypeSms(): Boolean = currentSubscriptionType == SubscriptionType.SMS

    /**
     * A result with no data URI is ignored for either code, as is any result that is not
     * RESULT_OK. For each kind, the first row of the returned contact is read, tracked and written
     * into the matching field, and the cursor is closed whether or not a row was found.
     */
    fun onPickContactResponse(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data ?: return
        when (requestCode) {
            REQUEST_CODE_PICK_EMAIL -> {
                if (resultCode == Activity.RESULT_OK && data.data != null) {
                    val emailColumn = ContactsContract.CommonDataKinds.Email.ADDRESS
                    val cursor = activity.contentResolver.query(uri, null, null, null, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(emailColumn)
                        val emailPicked = cursor.getString(columnIndex)
                        trackReceiptEvent(
                            analytics,
                            ReceiptEvent.PickContactEvent(ReceiptScreenAction.PICK_EMAIL_CONTACT),
                        )
                        receiptUI?.setEmail(emailPicked)
                    }
                    cursor?.close()
                }
            }

            REQUEST_CODE_PICK_PHONE_NUMBER -> {
                if (resultCode == Activity.RESULT_OK && data.data != null) {
                    val phoneColumn = ContactsContract.CommonDataKinds.Phone.NUMBER
                    val cursor = activity.contentResolver.query(uri, null, null, null, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(phoneColumn)
                        val numberPicked = cursor.getString(columnIndex)
                        trackReceiptEvent(
                            analytics,
                            ReceiptEvent.PickContactEvent(ReceiptScreenAction.PICK_PHONE_CONTACT),
                        )
                        receiptUI?.setPhoneNumber(numberPicked)
                    }
                    cursor?.close()
                }
            }
        }
    }

    /**
     * Needs both UIs, or it returns without posting. The progress dialog stays up until a
     * subscription success or error handler hides it.
     */
    private fun subscribeForAutoReceipts(data: String, subscriptionType: SubscriptionType) {
        if (autoReceiptUI == null || receiptUI == null) {
            return
        }
        eventBusWrapper.postEvent(
            SubscribeForAutoReceiptsEvent(
                transactionCode,
                data,
                subscriptionType,
            ),
        )
        receiptUI?.setProgressDialog(true)
    }

    /**
     * The flag is stored even without UIs, so a later send still follows the user's choice; only
     * the visual toggle needs both UIs.
     */
    fun setShouldSendAutoReceipt(isChecked: Boolean) {
        shouldSendAutoReceipt = isChecked
        if (autoReceiptUI == null || receiptUI == null) {
            return
        }
        autoReceiptUI?.toggleAutoReceiptState(shouldSendAutoReceipt)
    }

    /**
     * Runs only once and only with an auto-receipt UI. The loading state it shows is cleared by
     * the response or error handler.
     */
    fun checkForAutoReceipt() {
        if (autoReceiptUI == null || hasAlreadyCheckedForAutoReceipt) {
            return
        }

        eventBusWrapper.postEvent(CheckAutoReceiptEvent(transactionCode))
        autoReceiptUI?.toggleAutoReceiptLoadingState(true)
        hasAlreadyCheckedForAutoReceipt = true
    }

    /**
     * When phone rules exist their local country wins, giving empty text if it has none, without
     * falling back to the business country.
     */
    private fun getCountryCode(): String {
        val phoneSpec = this.phoneSpec
        return if (phoneSpec != null) {
            phoneSpec.localCountry?.countryCode.orEmpty()
        } else {
            identityModel.businessCountryCode
        }
    }

    /**
     * Follows receipt_input_section, then its phone field, then that field's validation, returning
     * null if any link is missing.
     */
    private fun getPhoneSpec(screenData: Screen): PhoneSpec? {
        val section = screenData.getSection("receipt_input_section") ?: return null
        val field = section.getField("phone") ?: return null
        return field.validation?.phoneSpec
    }

    /**
     * Uses the normaliser without phone rules, only the country code, and passes null through
     * unchanged.
     */
    private fun normalizePhoneNumber(phoneNumber: String?): String? = phoneNumber?.let {
        PhoneNumberValidator.normalisePhoneNumber(it, getCountryCode())
    }

    /**
     * The number is normalised before any branch, so both a one-off request and an SMS
     * subscription use the same form. Routing mirrors sendEmailReceipt: SDK first, then
     * subscription when the toggle is on and subscribing is allowed, then a normal request.
     */
    fun executeSendSmsReceipt(phoneNumber: String) {
        if (phoneNumber.isEmpty()) {
            return
        }

        val normalisedPhoneNumber = PhoneNumberValidator.normalisePhoneNumber(
            phoneNumber,
            phoneSpec,
            getCountryCode(),
        )
        val params = Params().apply {
            put(Params.Key.TRANSACTION_CODE, transactionCode)
            put(Params.Key.SALE_ID, saleId)
            put(Params.Key.CUSTOMER_MOBILE_PHONE, normalisedPhoneNumber)
        }

        if (configProvider.isSdk) {
            eventBusWrapper.postEvent(SendRequestReceiptForCardReaderEvent(ReceiptRequestResponseHandler(), params))
        } else if (shouldSendAutoReceipt && isAutoReceiptSubscribingEnabled) {
            subscribeForAutoReceipts(normalisedPhoneNumber, SubscriptionType.SMS)
        } else {
            eventBusWrapper.postEvent(SendRequestReceiptEvent(params, isHistoryReceiptMode, ReceiptRequestResponseHandler()))
        }
        trackReceiptEvent(
            analytics,
            ReceiptEvent.SendReceiptEvent(
                screenAction = ReceiptScreenAction.SEND_RECEIPT,
                screen = ReceiptScreen.SEND_RECEIPT_SCREEN,
                destination = ReceiptDestination.MOBILE,
                autoReceiptToggleState = getAutoReceiptToggleState(),
                isAutoReceiptFeatureEnabled = isAutoReceiptsEnabled(),
                timeSpentOnScreenSeconds = calculateTimeOnScreenInSeconds(),
            ),
        )
    }

    /**
     * NONE whenever auto-receipts do not apply; otherwise it reports the current toggle as ON or
     * OFF.
     */
    private fun getAutoReceiptToggleState(): AutoReceiptToggleState {
        if (!isAutoReceiptsEnabled()) {
            return AutoReceiptToggleState.NONE
        }
        return if (shouldSendAutoReceipt) {
            AutoReceiptToggleState.ON
        } else {
            AutoReceiptToggleState.OFF
        }
    }

    /**
     * An active SMS or email subscription is recorded, shown with its contact and tracked with
     * toggle NONE, and the method returns. An inactive result or any other type falls through to
     * the reset below.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSendAutoReceiptResponseEvent(event: SendAutoReceiptResponseEvent) {
        eventBusWrapper.removeStickyEvent(event)

        if (autoReceiptUI == null || receiptUI == null) {
            return
        }
        autoReceiptUI?.toggleAutoReceiptLoadingState(false)

        if (event.isAutoReceiptsEnabled) {
            currentSubscriptionType = event.subscriptionType
            when (event.subscriptionType) {
                SubscriptionType.SMS -> {
                    autoReceiptUI?.onSendAutoReceiptViaSMS(event.mobilePhone, event.isAutoReceiptsEnabled)
                    trackReceiptEvent(
                        analytics,
                        ReceiptEvent.SendReceiptEvent(
                            screenAction = ReceiptScreenAction.SEND_AUTO_RECEIPT,
                            screen = ReceiptScreen.SEND_RECEIPT_SCREEN,
                            destination = ReceiptDestination.MOBILE,
                            autoReceiptToggleState = AutoReceiptToggleState.NONE,
                            isAutoReceiptFeatureEnabled = isAutoReceiptsEnabled(),
                            timeSpentOnScreenSeconds = calculateTimeOnScreenInSeconds(),
                        ),
                    )
                    return
                }

                SubscriptionType.EMAIL -> {
                    autoReceiptUI?.onSendAutoReceiptViaEmail(event.email, event.isAutoReceiptsEnabled)
                    trackReceiptEvent(
                        analytics,
                        ReceiptEvent.SendReceiptEvent(
                            screenAction = ReceiptScreenAction.SEND_AUTO_RECEIPT,
                            screen = ReceiptScreen.SEND_RECEIPT_SCREEN,
                            destination = ReceiptDestination.EMAIL,
                            autoReceiptToggleState = AutoReceiptToggleState.NONE,
                            isAutoReceiptFeatureEnabled = isAutoReceiptsEnabled(),
                            timeSpentOnScreenSeconds = calculateTimeOnScreenInSeconds(),
                        ),
                    )
                    return
                }

                else -> {
                }
            }
        }

        // With no active subscription, the user may now subscribe, but the toggle is switched off
        // and the error view is shown in its non-error form.
        isAutoReceiptSubscribingEnabled = true
        shouldSendAutoReceipt = false
        autoReceiptUI?.onAutoReceiptsDisabled()
        autoReceiptUI?.onSendAutoReceiptError(false)
    }

    /**
     * Only consumes the sticky event so it is not delivered again; no state changes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onShareOptionSelected(event: ShareReceiptOptionSelectedEvent?) {
        event?.let(eventBusWrapper::removeStickyEvent)
    }

    /**
     * Every error allows subscribing again. A subscription the client deleted turns the toggle off
     * without an error flag; all other codes, including not found, turn it on and show the error
     * flag.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSendAutoReceiptErrorEvent(event: SendAutoReceiptErrorEvent) {
        eventBusWrapper.removeStickyEvent(event)
        if (autoReceiptUI == null || receiptUI == null) {
            return
        }
        isAutoReceiptSubscribingEnabled = true
        autoReceiptUI?.toggleAutoReceiptLoadingState(false)
        when (event.code) {
            AUTO_RECEIPTS_SUBSCRIPTION_DELETED_BY_CLIENT -> {
                shouldSendAutoReceipt = false
                autoReceiptUI?.onSendAutoReceiptError(false)
            }
            AUTO_RECEIPTS_SUBSCRIPTION_NOT_FOUND -> {
                shouldSendAutoReceipt = true
                autoReceiptUI?.onSendAutoReceiptError(true)
            }
            else -> {
                shouldSendAutoReceipt = true
                autoReceiptUI?.onSendAutoReceiptError(true)
            }
        }
    }

    /**
     * A failure reason yields a failed event carrying the reason's enum name; without one a
     * success event is tracked for the same printer model.
     */
    private fun trackPrintingEvent(printerModel: String, failureReason: FailureReason?) {
        val printingEvent = failureReason?.let { error ->
            PrintingStatusAnalyticsEvent.PrintingFailedAnalyticsEvent(
                printerModel = printerModel,
                errorReason = error.name,
            )
        } ?: run {
            PrintingStatusAnalyticsEvent.PrintingSucceededAnalyticsEvent(printerModel = printerModel)
        }
        trackEvent(analytics, printingEvent)
    }

    /**
     * A null map gives an empty map. Each key and value goes through toString, so for example key
     * 1 with value 2 becomes "1" to "2" and a null value becomes the text "null".
     */
    private fun formatMap(map: Map<*, *>?): Map<String, String> {
        val formattedMap: MutableMap<String, String> = HashMap()
        map?.entries?.forEach { (key, value) ->
            formattedMap[key.toString()] = value.toString()
        }
        return formattedMap
    }

    /**
     * A subscription success ends the flow the same way as a one-off request success: hide
     * progress, then finish.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSubscribeForAutoReceiptEvent(event: AutoReceiptSubscriptionEvent?) {
        event?.let { eventBusWrapper.removeStickyEvent(it) }
        if (autoReceiptUI == null || receiptUI == null) {
            return
        }
        receiptUI?.setProgressDialog(false)
        receiptUI?.finishAfterSuccess()
    }

    /**
     * A subscription failure hides progress and shows the general request error, leaving the
     * toggle and flags as they were.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSubscribeForAutoReceiptErrorEvent(event: SubscribeForAutoReceiptErrorEvent?) {
        event?.let { eventBusWrapper.removeStickyEvent(it) }
        if (autoReceiptUI == null || receiptUI == null) {
            return
        }
        receiptUI?.setProgressDialog(false)
        receiptUI?.showRequestError()
    }

    /**
     * A failed unsubscribe keeps currentSubscriptionType, hides progress and tracks FAIL.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStopAutoReceiptsFailed(event: UnsubscribeAutoReceiptsFailedEvent?) {
        event?.let { eventBusWrapper.removeStickyEvent(it) }
        if (autoReceiptUI == null || receiptUI == null) {
            return
        }
        receiptUI?.setProgressDialog(false)
        autoReceiptUI?.onUnsubscribeAutoReceiptFailed()
        trackReceiptEvent(
            analytics,
            ReceiptEvent.UnsubscribeAutoReceiptEvent(
                receiptScreenAction = ReceiptScreenAction.STOP_AUTORECEIPT,
                autoReceiptUnsubscribeResult = AutoReceiptUnsubscribeResult.FAIL,
            ),
        )
    }

    /**
     * A successful unsubscribe clears the recorded subscription and allows subscribing again
     * before updating the UI and tracking SUCCESS.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStopAutoReceiptsSuccess(event: UnsubscribeAutoReceiptsSuccessEvent?) {
        event?.let { eventBusWrapper.removeStickyEvent(it) }
        if (autoReceiptUI == null || receiptUI == null) {
            return
        }
        currentSubscriptionType = null
        isAutoReceiptSubscribingEnabled = true
        receiptUI?.setProgressDialog(false)
        autoReceiptUI?.onUnsubscribeAutoReceipt()
        trackReceiptEvent(
            analytics,
            ReceiptEvent.UnsubscribeAutoReceiptEvent(
                receiptScreenAction = ReceiptScreenAction.STOP_AUTORECEIPT,
                autoReceiptUnsubscribeResult = AutoReceiptUnsubscribeResult.SUCCESS,
            ),
        )
    }

    /**
     * Shows progress while an unsubscribe runs; the success or failure handler above hides it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStopAutoReceiptsEvent(event: UnsubscribeAutoReceiptsEvent?) {
        event?.let { eventBusWrapper.removeStickyEvent(it) }
        if (autoReceiptUI == null || receiptUI == null) {
            return
        }

        receiptUI?.setProgressDialog(true)
    }

    fun shouldSendAutoReceipt(): Boolean = shouldSendAutoReceipt

    /**
     * One instance is created per request. Its init block shows progress as soon as it is
     * constructed, and either callback hides it before finishing the screen or showing the request
     * error.
     */
    inner class ReceiptRequestResponseHandler : ResultCallback<RequestReceiptResponse?> {
        init {
            receiptUI?.setProgressDialog(true)
        }

        override fun onSuccess(response: RequestReceiptResponse?) {
            receiptUI?.setProgressDialog(false)
            receiptUI?.finishAfterSuccess()
        }

        override fun onFailure(error: ApiError) {
            receiptUI?.setProgressDialog(false)
            receiptUI?.showRequestError()
        }
    }

    /**
     * The two request codes must stay distinct for onPickContactResponse to tell the pickers
     * apart. The two strings are matched against the code carried by SendAutoReceiptErrorEvent.
     */
    companion object {
        private const val REQUEST_CODE_PICK_EMAIL = 1
        private const val REQUEST_CODE_PICK_PHONE_NUMBER = 2
        private const val AUTO_RECEIPTS_SUBSCRIPTION_DELETED_BY_CLIENT = "SUBSCRIPTION_DELETED_BY_CLIENT"
        private const val AUTO_RECEIPTS_SUBSCRIPTION_NOT_FOUND = "SUBSCRIPTION_NOT_FOUND"
    }
}
