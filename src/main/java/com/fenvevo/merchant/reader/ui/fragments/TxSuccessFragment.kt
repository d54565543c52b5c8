/*
 * Runs the screen shown after a successful card payment: it fades a success overlay into a receipt
 * form where the merchant sends an SMS or email receipt, prints, shares, skips or closes, and each
 * of those exits finishes the order through cleanOrderTransactionDataAndFinish. Decisions live in
 * ReceiptPresenter; onCreate hands it two anonymous callback objects (ReceiptUI and
 * AutoReceiptUI), and the presenter drives the views back through them. The lifecycle order
 * matters: onAttach injects, onCreate registers the callbacks and starts the printer check and the
 * screen timeout, onCreateView binds views, onActivityCreated wires listeners and picks the
 * overlay path, and onCreateOptionsMenu starts auto-printing once the printer check has settled.
 * Printing state (isSoloPrinterConfiguredPrinter, isPrintingEnabled, isPrintingSuccessful) is
 * shared between the presenter callbacks, the menu and handlePrintReceipt, and all coroutines on
 * uiScope end when onDestroy cancels job.
 */
package com.fenvevo.merchant.reader.ui.fragments

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewpager.widget.ViewPager

import com.evernote.android.state.StateSaver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.nostra13.universalimageloader.core.ImageLoader
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.android.logging.Log
import com.fenvevo.base.CoroutinesDispatcherProvider
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.eventbus.EventBusWrapper
import com.fenvevo.base.common.permission.PermissionUtils
import com.fenvevo.base.common.util.sharePdfFile
import com.fenvevo.base.common.util.ViewUtils
import com.fenvevo.designlib.circuitui.components.SumUpButton
import com.fenvevo.designlib.circuitui.components.SumUpNotificationToast
import com.fenvevo.designlib.circuitui.components.SumUpTabLayout
import com.fenvevo.designlib.circuitui.components.SumUpTextField
import com.fenvevo.designlib.circuitui.models.SumUpTextFieldState
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.api.SumUpAPI.Response.ResultCode
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptSettingsActivity
import com.fenvevo.merchant.reader.autoreceipt.StopAutoReceiptsNotificationModal
import com.fenvevo.merchant.reader.autoreceipt.getClickableUnderlinedSpan
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.events.AffiliateResponseEvent
import com.fenvevo.merchant.reader.events.CreateOrderMetadataEvent
import com.fenvevo.merchant.reader.helpers.KeyboardHelper
import com.fenvevo.merchant.reader.helpers.SnackbarHelper
import com.fenvevo.merchant.reader.models.AffiliateModel
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.presenter.ReceiptPresenter
import com.fenvevo.merchant.reader.presenter.receipt.AutoReceiptUI
import com.fenvevo.merchant.reader.presenter.receipt.ReceiptUI
import com.fenvevo.merchant.reader.print.getFullMessage
import com.fenvevo.merchant.reader.receipt.AutoReceiptToggleState
import com.fenvevo.merchant.reader.receipt.ReceiptDestination
import com.fenvevo.merchant.reader.receipt.ReceiptEvent
import com.fenvevo.merchant.reader.receipt.ReceiptScreen
import com.fenvevo.merchant.reader.receipt.ReceiptScreenAction
import com.fenvevo.merchant.reader.receipt.trackReceiptEvent
import com.fenvevo.merchant.reader.receiver.ShareReceiptReceiver
import com.fenvevo.merchant.reader.serverdriven.model.Field
import com.fenvevo.merchant.reader.serverdriven.model.Screen
import com.fenvevo.merchant.reader.serverdriven.model.Section
import com.fenvevo.merchant.reader.ui.interfaces.CheckoutScreenTitleChangeListener
import com.fenvevo.merchant.reader.ui.views.FiscalPrinterErrorModal
import com.fenvevo.merchant.reader.util.DrawableUtils
import com.fenvevo.merchant.reader.util.KeyboardUtils
import com.fenvevo.merchant.reader.util.Utils
import com.fenvevo.print.contract.event.ReceiptPrintingFailedEvent
import com.fenvevo.print.contract.model.FiscalPrinterReceiptType

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * handleOnBackPressed and getTitle override members of CardReaderPaymentFragment; mAffiliateModel,
 * mConfigProvider and cleanOrderTransactionDataAndFinish are used here but not declared in this
 * class.
 */
class TxSuccessFragment : CardReaderPaymentFragment() {

    /**
     * Bound to the R.id.root_view child, not to the inflated layout itself; the keyboard helper
     * and the touch listener that hides the keyboard attach to this view.
     */
    private lateinit var rootView: View
    private lateinit var email: SumUpTextField
    private lateinit var phone: SumUpTextField
    private lateinit var sendButton: Button
    private lateinit var skipButton: Button
    private lateinit var viewPager: ViewPager
    /**
     * Controls the view with id R.id.share; hideShareBottomSheet collapses it when it is expanded.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    /**
     * Covers the receipt content when the screen opens; it is hidden either at once or by the fade
     * in animateSuccessScreenTransition, and the auto-receipt loading state reuses it.
     */
    private lateinit var successOverlayLayout: View
    private lateinit var layoutReceipt: View
    private lateinit var receiptButtonLayout: LinearLayout
    private lateinit var autoReceiptButtonLayout: LinearLayout
    private lateinit var autoReceiptInfoHolder: LinearLayout
    private lateinit var doneButton: Button
    private lateinit var autoReceiptDescription: TextView
    private lateinit var autoReceiptsInfoCard: LinearLayout
    private lateinit var autoReceiptsStateCard: MaterialCardView
    private lateinit var sumUpTabLayout: SumUpTabLayout
    private lateinit var autoReceiptsState: TextView
    private lateinit var autoReceiptPrivacyPolicyDescription: TextView
    private lateinit var autoReceiptLoadingProgress: View
    private lateinit var autoReceiptIllustration: ImageView

    private lateinit var stopAutoReceiptsFailedToast: SumUpNotificationToast
    private lateinit var stopAutoReceiptsSuccessToast: SumUpNotificationToast
    private lateinit var stopAutoReceiptsButton: SumUpButton

    private var keyBoardHelper: KeyboardHelper? = null
    private var printItem: MenuItem? = null
    /**
     * Written by the presenter through setPrintingUI; handleLoading and updatePrintingUi use it as
     * the print menu item's visibility whenever no progress is showing.
     */
    private var isPrintingEnabled = false
    /**
     * Read from the fragment arguments in onCreate; when it is null, onActivityCreated only sets
     * the title and skips populateUiFromScreenData.
     */
    var screenData: Screen? = null
    private var screenTitle: String? = null
    /**
     * Reported through setPrintingInProgress; on the fiscal printer path, true makes the next
     * print a REPRINT_SALE instead of a SALE.
     */
    private var isPrintingSuccessful = false

    /**
     * Parent job of uiScope, so the single cancel in onDestroy stops timerJob, soloPrinterCheckJob
     * and the coroutine launched from onCreateOptionsMenu.
     */
    private val job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Set once in onCreate, to an empty string when OrderModel holds no transaction; it is the key
     * passed to the presenter and to the printers.
     */
    private var transactionCode: String? = null
    private var transactionId: String? = null

    /**
     * Starts from the presenter's configuration and is forced to true when the printer is found
     * connected; setupAutoPrintReceipt and handlePrintReceipt both branch on it.
     */
    private var isSoloPrinterConfiguredPrinter: Boolean = false

    /**
     * Only started for the register app; it is null when it was never started or after
     * cancelScreenTimeout.
     */
    private var timerJob: Job? = null

    /**
     * Kept so that onCreateOptionsMenu can join it before deciding how to auto-print.
     */
    private var soloPrinterCheckJob: Job? = null

    @Inject
    lateinit var coroutinesDispatcherProvider: CoroutinesDispatcherProvider

    @Inject
    lateinit var configProvider: ConfigProvider

    @Inject
    lateinit var receiptPresenter: ReceiptPresenter

    @Inject
    lateinit var permissionUtils: PermissionUtils

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var eventBusWrapper: EventBusWrapper

    @Inject
    lateinit var affiliateModel: AffiliateModel

    @Inject
    lateinit var imageLoader: ImageLoader

    public override fun onAttach(context: Context) {
        DaggerHandler.getReaderComponent().inject(this)
        super.onAttach(context)
    }

    /**
     * Builds both presenter callback objects and registers them. Callbacks that touch the lateinit
     * view fields must not run before onCreateView has called findViews, otherwise the property
     * access throws.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        StateSaver.restoreInstanceState(this, savedInstanceState)
        val arguments = arguments
        // The cast yields null when the stored value is null; newInstance always writes the key,
        // sometimes with a null value.
        screenData = arguments?.getSerializable(SCREEN_DATA_ARG) as Screen?
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN,
        )

        val receiptUi: ReceiptUI = object : ReceiptUI {
            override fun showPhoneNumberConfirmationDialog(
                phoneNumber: String,
                countryCode: String,
                countryName: String,
            ) {
                // The SMS receipt goes out only when the merchant confirms the number in this
                // dialog, whose positive action calls executeSendSmsReceipt with the same number.
                Utils.showPhoneNumberConfimationDialog(
                    requireActivity(),
                    phoneNumber,
                    countryCode,
                    countryName,
                ) { _: DialogInterface?, _: Int ->
                    receiptPresenter.executeSendSmsReceipt(
                        phoneNumber,
                    )
                }
            }

            // The receipt request failed, yet for callers with populated API information the
            // payment result is still posted as SUCCESSFUL, with the flag set to false.
            override fun showRequestError() {
                Log.dAndCrashTracker("showRequestError() called")
                ViewUtils.showMessage(requireActivity(), getString(R.string.sumup_receipt_request_failed))

                if (mAffiliateModel.APIInformation().isApiInformationPopulated) {
                    eventBusWrapper.postEvent(
                        AffiliateResponseEvent(
                            ResultCode.SUCCESSFUL,
                            "Transaction successful.",
                            false,
                        ),
                    )
                }
            }

            override fun setEmail(email: String) {
                // The qualified this is needed because the email parameter shadows the email text
                // field property.
                this@TxSuccessFragment.email.setText(email)
            }

            override fun setPhoneNumber(phoneNumber: String) {
                phone.setText(phoneNumber)
            }

            override fun setSendButtonState(isEnabled: Boolean) {
                sendButton.isEnabled = isEnabled
            }

            // Besides showing or hiding the progress in the menu, this stores the success flag
            // that decides between SALE and REPRINT_SALE, and disables the print item while a
            // print runs.
            override fun setPrintingInProgress(
                inProgress: Boolean,
                isPrintingSuccessful: Boolean,
            ) {
                setProgressDialog(inProgress)
                this@TxSuccessFragment.isPrintingSuccessful = isPrintingSuccessful
                printItem?.isEnabled = !inProgress
            }

            override fun setPrintingUI(enabled: Boolean) {
                isPrintingEnabled = enabled
                updatePrintingUi()
            }

            // Returns early once the fragment has no activity, so a late presenter call does not
            // reach handleLoading.
            override fun setProgressDialog(inProgress: Boolean) {
                if (activity == null) {
                    return
                }
                handleLoading(inProgress)
            }

            override fun showReceiptImageDownloadError() {
                SnackbarHelper.createSnackBarLong(
                    layoutReceipt,
                    R.string.sumup_l10n_print_failed_image_unavailable,
                ).show()
            }

            // Shows the same message string as the image download error.
            override fun showReceiptPDFDownloadError() {
                SnackbarHelper.createSnackBarLong(
                    layoutReceipt,
                    R.string.sumup_l10n_print_failed_image_unavailable,
                ).show()
            }

            // With a fiscal printer installed, a FiscalPrinterErrorModal replaces the snackbar and
            // the failure reason is not shown; otherwise the snackbar carries the reason's full
            // message.
            override fun showReceiptPrintingError(event: ReceiptPrintingFailedEvent) {
                val fiscalPrinterInstalled = receiptPresenter.isFiscalPrinterInstalled()
                if (fiscalPrinterInstalled) {
                    val activity = requireActivity()
                    val fm = activity.supportFragmentManager
                    FiscalPrinterErrorModal().show(fm, null)
                    return
                }
                val reason = event.reason
                val context = requireContext()
                SnackbarHelper.createSnackBarLong(layoutReceipt, reason.getFullMessage(context))
                    .show()
            }

            override fun displayShareSheet(receiptFile: File) {
                this@TxSuccessFragment.sharePdfFile(receiptFile, ShareReceiptReceiver())
            }

            // This is the only exit that posts AffiliateResponseEvent with the flag set to true;
            // skip, back and timeout post false.
            override fun finishAfterSuccess() {
                Log.dAndCrashTracker("finishAfterSuccess()")

                if (mAffiliateModel.APIInformation().isApiInformationPopulated) {
                    eventBusWrapper.postEvent(
                        AffiliateResponseEvent(
                            ResultCode.SUCCESSFUL,
                            "Transaction successful.",
                            true,
                        ),
                    )
                }

                cleanOrderTransactionDataAndFinish(false)
            }
        }

        val autoReceiptUi: AutoReceiptUI = object : AutoReceiptUI {

            override fun toggleAutoReceiptState(availability: Boolean) {
                // Only changes the on/off label; the card that holds it is toggled separately by
                // toggleAutoReceiptSubscriptionUI.
                autoReceiptsState.text = getString(
                    if (availability) {
                        R.string.sumup_autoreceipt_on_text
                    } else {
                        R.string.sumup_autoreceipt_off_text
                    },
                )
            }

            override fun onAutoReceiptsDisabled() {
                toggleAutoReceiptState(false)
            }

            override fun toggleAutoReceiptSubscriptionUI(visibility: Boolean) {
                autoReceiptsInfoCard.isVisible = visibility
            }

            // True shows the overlay and the spinner and hides the receipt content and buttons;
            // false does the reverse, so the two groups are never visible at the same time.
            override fun toggleAutoReceiptLoadingState(value: Boolean) {
                successOverlayLayout.isVisible = value
                layoutReceipt.isVisible = !value
                receiptButtonLayout.isVisible = !value
                autoReceiptLoadingProgress.isVisible = value
            }

            // Switches to the already-sent state: both inputs hidden, info holder and auto-receipt
            // buttons shown. Selecting tab 0 runs the tab listener (toggleUIOnTabSelected and
            // cancelScreenTimeout) only when that tab was not already selected and initViews has
            // registered the listener.
            override fun onSendAutoReceiptViaSMS(phoneNumber: String, isAutoReceiptEnabled: Boolean) {
                receiptButtonLayout.isVisible = false
                autoReceiptButtonLayout.isVisible = true
                autoReceiptInfoHolder.isVisible = true
                phone.isVisible = false
                email.isVisible = false
                autoReceiptIllustration.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_sumup_autoreceipt_sms_illustration,
                    ),
                )
                autoReceiptDescription.text = getString(
                    R.string.sumup_autoreceipt_label_sent,
                    phoneNumber,
                )
                sumUpTabLayout.getTabAt(0)?.select()
            }

            // Mirrors onSendAutoReceiptViaSMS with the email illustration and tab 1.
            override fun onSendAutoReceiptViaEmail(email: String, isAutoReceiptEnabled: Boolean) {
                receiptButtonLayout.isVisible = false
                autoReceiptButtonLayout.isVisible = true
                autoReceiptInfoHolder.isVisible = true
                phone.isVisible = false
                this@TxSuccessFragment.email.isVisible = false
                autoReceiptDescription.text = getString(
                    R.string.sumup_autoreceipt_label_sent,
                    email,
                )
                autoReceiptIllustration.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_sumup_autoreceipt_email_illustration,
                    ),
                )
                sumUpTabLayout.getTabAt(1)?.select()
            }

            // Falls back to the manual send form and re-shows the auto-receipt info card, with its
            // label set from isAutoReceiptEnabled.
            override fun onSendAutoReceiptError(isAutoReceiptEnabled: Boolean) {
                layoutReceipt.isVisible = true
                autoReceiptInfoHolder.isVisible = false
                autoReceiptButtonLayout.isVisible = false
                receiptButtonLayout.isVisible = true
                autoReceiptsInfoCard.isVisible = true
                autoReceiptsState.text = getString(
                    if (isAutoReceiptEnabled) {
                        R.string.sumup_autoreceipt_on_text
                    } else {
                        R.string.sumup_autoreceipt_off_text
                    },
                )
            }

            override fun onSubscribeForAutoReceipt() {
            }

            // The failure toast is hidden again after 3000 ms through a postDelayed on the toast
            // view itself.
            override fun onUnsubscribeAutoReceiptFailed() {
                stopAutoReceiptsFailedToast.isVisible = true
                stopAutoReceiptsFailedToast.postDelayed({
                    stopAutoReceiptsFailedToast.isVisible = false
                }, 3000)
            }

            // Restores the manual send form after a successful unsubscribe and shows the success
            // toast for 3000 ms.
            override fun onUnsubscribeAutoReceipt() {
                layoutReceipt.isVisible = true
                autoReceiptInfoHolder.isVisible = false
                autoReceiptsInfoCard.isVisible = false
                autoReceiptButtonLayout.isVisible = false
                receiptButtonLayout.isVisible = true
                stopAutoReceiptsSuccessToast.isVisible = true
                // Runs after the hide above, so autoReceiptsInfoCard ends up visible.
                toggleAutoReceiptSubscriptionUI(true)
                stopAutoReceiptsSuccessToast.postDelayed({
                    stopAutoReceiptsSuccessToast.isVisible = false
                }, 3000)
                // Recomputes field visibility for the current tab from the presenter's
                // subscription type; if no tab is selected the position is -1 and
                // toggleUIOnTabSelected throws.
                toggleUIOnTabSelected(sumUpTabLayout.selectedTabPosition)
            }

            // A valid address clears the helper text and sets the field to FOCUSED; an invalid one
            // sets the credentials error text and the ERROR state.
            override fun onEmailTextChanged(isEmailValid: Boolean) {
                if (isEmailValid) {
                    email.setDescription("")
                    email.setTextFieldState(SumUpTextFieldState.FOCUSED)
                    return
                }
                email.setDescription(getString(R.string.sumup_autoreceipt_customer_credentials_error))
                email.setTextFieldState(SumUpTextFieldState.ERROR)
            }

            override fun onPhoneNumberTextChanged(isPhoneValid: Boolean) {
                if (isPhoneValid) {
                    phone.setDescription("")
                    phone.setTextFieldState(SumUpTextFieldState.FOCUSED)
                    return
                }
                phone.setDescription(getString(R.string.sumup_autoreceipt_customer_credentials_error))
                phone.setTextFieldState(SumUpTextFieldState.ERROR)
            }
        }
        // Default value to avoid undesired behaviour
        if (OrderModel.Instance().transaction == null) {
            Log.w("Transaction is null when showing TxSuccessFragment, " + "and therefore no txCode available")
            // Both values become empty strings rather than null here, so later null checks on them
            // do not fall through.
            transactionCode = ""
            transactionId = ""
        } else {
            // txCode comes from a platform-typed object and may be null; the ?: "" when
            // registering the presenter covers that case.
            transactionCode = OrderModel.Instance().transaction.txCode
            transactionId = OrderModel.Instance().transactionId
        }
        // The presenter gets an empty code when transactionCode is null; the last argument is
        // always null here.
        receiptPresenter.setupReceiptPresenter(receiptUi, autoReceiptUi, screenData, transactionCode ?: "", null)
        // Starts the printer check before the views exist; its result only touches the UI on the
        // main dispatcher.
        checkForSoloPrinter()

        initializeDisplayTimeout()
    }

    private fun checkForSoloPrinter() {
        // The configured flag is read synchronously on the main thread; only the connection probe
        // moves to the IO dispatcher.
        isSoloPrinterConfiguredPrinter = receiptPresenter.isSoloPrinterConfiguredPrinter()
        soloPrinterCheckJob = uiScope.launch(coroutinesDispatcherProvider.io) {
            val isSoloPrinterConnected = receiptPresenter.isSoloPrinterConnected()
            // Either a live connection or the configuration is enough to switch to the
            // printWithSoloPrinter path.
            if (isSoloPrinterConnected || isSoloPrinterConfiguredPrinter) {
                setupSoloPrinterUiAndAutoPrint()
            }
        }
    }

    private suspend fun setupSoloPrinterUiAndAutoPrint() {
        // The flag is forced to true even when the printer was only found connected.
        // handlePrintReceipt then routes to the Solo printer, and setupAutoPrintReceipt skips its
        // own auto-print.
        // Presenter UI calls and printing must run on the main dispatcher, so this switches back
        // from the IO coroutine.
        withContext(coroutinesDispatcherProvider.main) {
            isSoloPrinterConfiguredPrinter = true
            receiptPresenter.showReceiptUiForSoloPrinter()
            if (receiptPresenter.isAutoPrintingEnabled()) {
                handlePrintReceipt()
            }
        }
    }

    /**
     * Called from onActivityCreated, after findViews has bound every view this method references.
     */
    private fun initViews() {
        email.addTextWatcher(object : Utils.AfterTextChangedOnlyTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // The trim removes every character with a code point up to space (spaces and
                // control characters) before the address is validated; the phone text is passed
                // untrimmed.
                receiptPresenter.onEmailChanged(editable.toString().trim { it <= ' ' })
            }
        })
        phone.addTextWatcher(object : Utils.AfterTextChangedOnlyTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                receiptPresenter.onPhoneNumberChanged(editable.toString())
            }
        })
        sendButton.setOnClickListener { handleSendReceipt() }
        // The send button stays disabled until the presenter enables it through
        // setSendButtonState.
        sendButton.isEnabled = false
        skipButton.setOnClickListener {
            Log.dAndCrashTracker("onClick() called for skipping receipt")

            if (mAffiliateModel.APIInformation().isApiInformationPopulated) {
                eventBusWrapper.postEvent(
                    AffiliateResponseEvent(
                        ResultCode.SUCCESSFUL,
                        "Transaction successful.",
                        false,
                    ),
                )
            }
            analytics.trackReceiptEvent(
                event = ReceiptEvent.DismissReceiptEvent(
                    receiptScreenAction = ReceiptScreenAction.SKIP_RECEIPT,
                    sourceScreen = ReceiptScreen.SEND_RECEIPT_SCREEN,
                    destination = ReceiptDestination.NONE,
                    currentAutoReceiptState = AutoReceiptToggleState.NONE,
                    isAutoReceiptSubscribed = receiptPresenter.isAutoReceiptsEnabled(),
                    durationInSeconds = receiptPresenter.calculateTimeOnScreenInSeconds(),
                ),
            )
            cleanOrderTransactionDataAndFinish(false)
        }
        // Showing the keyboard cancels the register-app timeout for good, so a merchant who is
        // typing is never auto-finished; hiding it restores the print item's visibility.
        val keyboardListener: KeyboardHelper.KeyboardListener = object : KeyboardHelper.KeyboardListener {
            override fun onKeyboardShown() {
                // hide share bottom sheet if opened
                hideShareBottomSheet()
                cancelScreenTimeout()
            }

            override fun onKeyboardHidden() {
                updatePrintingUi()
            }
        }
        keyBoardHelper = KeyboardHelper(
            rootView,
            keyboardListener,
            *arrayOf<View>(email, phone),
        )
        rootView.setOnTouchListener { _: View?, _: MotionEvent? ->
            KeyboardUtils.hideKeyboard(requireActivity())
            // hide share bottom sheet if opened
            hideShareBottomSheet()
            // Returning false leaves the touch unconsumed, so it still reaches the views beneath.
            false
        }

        // Closing tracks CLOSE_RECEIPT and then finishes like skip, but posts no
        // AffiliateResponseEvent.
        doneButton.setOnClickListener {
            analytics.trackReceiptEvent(
                event = ReceiptEvent.DismissReceiptEvent(
                    receiptScreenAction = ReceiptScreenAction.CLOSE_RECEIPT,
                    sourceScreen = ReceiptScreen.SEND_RECEIPT_SCREEN,
                    destination = ReceiptDestination.NONE,
                    currentAutoReceiptState = AutoReceiptToggleState.NONE,
                    isAutoReceiptSubscribed = receiptPresenter.isAutoReceiptsEnabled(),
                    durationInSeconds = receiptPresenter.calculateTimeOnScreenInSeconds(),
                ),
            )
            cleanOrderTransactionDataAndFinish(false)
        }
        stopAutoReceiptsButton.setOnClickListener {
            StopAutoReceiptsNotificationModal().show(parentFragmentManager, null)
        }
        // Any tab change re-applies field visibility and cancels the screen timeout.
        sumUpTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                toggleUIOnTabSelected(tab.position)
                cancelScreenTimeout()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // ignore
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // ignore
            }
        })

        // Opens the auto-receipt settings with the current send flag; the result returns to
        // onActivityResult under AUTO_RECEIPT_TOGGLE_REQUEST_CODE.
        autoReceiptsStateCard.setOnClickListener {
            startActivityForResult(
                AutoReceiptSettingsActivity.getIntent(
                    requireContext(),
                    receiptPresenter.shouldSendAutoReceipt(),
                ),
                AUTO_RECEIPT_TOGGLE_REQUEST_CODE,
            )
        }
    }

    private fun initializeDisplayTimeout() {
        // The timeout only exists for the register app; elsewhere timerJob stays null and the
        // screen waits for the merchant.
        if (configProvider.isRegisterApp) {
            timerJob = uiScope.launch {
                waitForScreenTimeout()
            }
        }
    }

    private suspend fun waitForScreenTimeout() {
        // 120 seconds times 1000 gives a 120000 ms wait; the delay is cancelled by the keyboard,
        // by a tab change or by the job cancel in onDestroy.
        delay(SCREEN_TIMEOUT_IN_SECONDS * 1000L)
        onScreenTimeoutReached()
    }

    /**
     * Ends the screen exactly as skip does: affiliate event with false, a SKIP_RECEIPT dismiss
     * event, then finish.
     */
    private fun onScreenTimeoutReached() {
        Log.dAndCrashTracker("Finishing receipt screen due to screen timeout")

        if (mAffiliateModel.APIInformation().isApiInformationPopulated) {
            eventBusWrapper.postEvent(
                AffiliateResponseEvent(
                    ResultCode.SUCCESSFUL,
                    "Transaction successful.",
                    false,
                ),
            )
        }
        analytics.trackReceiptEvent(
            event = ReceiptEvent.DismissReceiptEvent(
                receiptScreenAction = ReceiptScreenAction.SKIP_RECEIPT,
                sourceScreen = ReceiptScreen.SEND_RECEIPT_SCREEN,
                destination = ReceiptDestination.NONE,
                currentAutoReceiptState = AutoReceiptToggleState.NONE,
                isAutoReceiptSubscribed = receiptPresenter.isAutoReceiptsEnabled(),
                durationInSeconds = receiptPresenter.calculateTimeOnScreenInSeconds(),
            ),
        )
        cleanOrderTransactionDataAndFinish(false)
    }

    private fun cancelScreenTimeout() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Tab 0 is SMS; any other position, including -1 when nothing is selected, makes
     * handleSendReceipt send by email.
     */
    private val isSmsTabSelected: Boolean
        get() = sumUpTabLayout.selectedTabPosition == 0

    /**
     * Runs in onCreateView. BottomSheetBehavior.from throws unless the share view has a bottom
     * sheet behavior inside a CoordinatorLayout.
     */
    private fun findViews(rootView: View) {
        email = rootView.findViewById(R.id.receipt_email)
        phone = rootView.findViewById(R.id.receipt_phone)
        // The assignment needs this. because the parameter with the same name is the inflated
        // layout.
        this.rootView = rootView.findViewById(R.id.root_view)
        sendButton = rootView.findViewById(R.id.receipt_btn_send)
        skipButton = rootView.findViewById(R.id.receipt_btn_skip)
        viewPager = rootView.findViewById(R.id.view_pager)
        bottomSheetBehavior = BottomSheetBehavior.from(
            rootView.findViewById<View>(R.id.share),
        )
        successOverlayLayout = rootView.findViewById(R.id.layout_success_overlay)
        layoutReceipt = rootView.findViewById(R.id.content_container)
        receiptButtonLayout = rootView.findViewById(R.id.receipt_button_layout)
        autoReceiptButtonLayout = rootView.findViewById(R.id.auto_receipt_button_layout)
        doneButton = rootView.findViewById(R.id.receipt_btn_done)
        autoReceiptDescription = rootView.findViewById(R.id.auto_receipt_description)
        autoReceiptLoadingProgress = rootView.findViewById(R.id.auto_receipts_progress)
        autoReceiptsInfoCard = rootView.findViewById(R.id.auto_receipt_description_holder)
        autoReceiptPrivacyPolicyDescription = rootView.findViewById(R.id.auto_receipts_privacy_policy_description)
        autoReceiptInfoHolder = rootView.findViewById(R.id.auto_receipt_info_holder)
        stopAutoReceiptsButton = rootView.findViewById(R.id.btn_stop_auto_receipts)
        stopAutoReceiptsFailedToast = rootView.findViewById(R.id.unsubscribe_failed_notification_toast)
        stopAutoReceiptsSuccessToast = rootView.findViewById(R.id.unsubscribe_success_notification_toast)
        sumUpTabLayout = rootView.findViewById(R.id.tab_layout)
        autoReceiptsState = rootView.findViewById(R.id.auto_receipt_state)
        autoReceiptsStateCard = rootView.findViewById(R.id.auto_receipts_description_card)
        autoReceiptIllustration = rootView.findViewById(R.id.auto_receipt_sent_image)

        // The privacy policy text is only built when auto receipts are enabled; otherwise the view
        // keeps its layout text.
        if (receiptPresenter.isAutoReceiptsEnabled()) {
            initAutomagicalReceiptsPrivacyPolicyText()
        }
    }

    /**
     * Builds the privacy text with the link text embedded and made clickable; the click opens the
     * privacy policy, reporting SEND_RECEIPT_TO_MOBILE_SCREEN when tab 0 is selected and
     * SEND_RECEIPT_SCREEN otherwise.
     */
    private fun initAutomagicalReceiptsPrivacyPolicyText() {
        val privacyPolicyLinkText = getString(R.string.sumup_autoreceipt_privacy_policy_link)
        val privacyPolicyFullText =
            getString(R.string.sumup_autoreceipt_privacy_policy_text, privacyPolicyLinkText)
        val privacyPolicyLinkSpannable = getClickableUnderlinedSpan(
            privacyPolicyFullText,
            privacyPolicyLinkText,
            ContextCompat.getColor(requireContext(), com.fenvevo.designlib.circuitui.R.color.sumup_n_100),
        ) {
            receiptPresenter.goToPrivacyPolicy(
                requireActivity(),
                if (sumUpTabLayout.selectedTabPosition == 0) {
                    ReceiptScreen.SEND_RECEIPT_TO_MOBILE_SCREEN
                } else {
                    ReceiptScreen.SEND_RECEIPT_SCREEN
                },
            )
        }
        // Without LinkMovementMethod the clickable span in the text would not receive taps.
        autoReceiptPrivacyPolicyDescription.movementMethod = LinkMovementMethod.getInstance()
        autoReceiptPrivacyPolicyDescription.text = privacyPolicyLinkSpannable
    }

    /**
     * While loading, the print item is forced visible and shows a progress spinner instead of its
     * icon; afterwards the spinner is removed and visibility goes back to isPrintingEnabled.
     */
    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) {
            printItem?.isVisible = true
            printItem?.setActionView(R.layout.sumup_view_indeterminate_small_circular_action_bar_progress)
        } else {
            printItem?.actionView = null
            printItem?.isVisible = isPrintingEnabled
        }
    }

    /**
     * Checked in order: a fiscal printer prints without any Bluetooth check; otherwise missing
     * Bluetooth permission triggers a request, the printWithSoloPrinter path is taken when
     * configured, and printReceipt handles every other case.
     */
    private fun handlePrintReceipt() {
        if (receiptPresenter.isFiscalPrinterInstalled()) {

            // After a successful print the fiscal printer is asked for a reprint, so a second tap
            // never issues a new sale receipt.
            val receiptType = if (isPrintingSuccessful) {
                FiscalPrinterReceiptType.REPRINT_SALE
            } else {
                FiscalPrinterReceiptType.SALE
            }

            // Uses transactionCode when it is non-null and falls back to transactionId, which then
            // must not be null or the !! throws.
            receiptPresenter.printWithFiscalPrinter(requireActivity(), transactionCode ?: transactionId!!, receiptType)
        } else {
            if (permissionUtils.hasBluetoothPermissions(requireContext())) {
                // The code is preferred and the id is only a logged fallback when the code is
                // null.
                if (isSoloPrinterConfiguredPrinter && transactionCode != null) {
                    receiptPresenter.printWithSoloPrinter(transactionCode!!)
                } else if (isSoloPrinterConfiguredPrinter && transactionId != null) {
                    Log.w("Attempting to print with transactionId instead of transactionCode.")
                    receiptPresenter.printWithSoloPrinter(transactionId!!)
                } else {
                    receiptPresenter.printReceipt(requireActivity())
                }
            } else {
                // After the request, printing resumes from onRequestPermissionsResult or
                // onActivityResult under PERMISSION_REQUEST_BT_CONNECT.
                permissionUtils.requestBluetoothPermissions(this, PERMISSION_REQUEST_BT_CONNECT, PERMISSION_REQUEST_BT_LEGACY)
            }
        }
    }

    /**
     * Both fields are read, but only the one matching the selected tab is sent; the presenter does
     * the validation.
     */
    private fun handleSendReceipt() {
        val phoneNumber = phone.getText()
        val emailAddress = email.getText()
        if (isSmsTabSelected) {
            receiptPresenter.sendSmsReceipt(phoneNumber)
        } else {
            receiptPresenter.sendEmailReceipt(emailAddress)
        }
    }

    /**
     * Returns true only when it collapsed an expanded sheet, which lets the back press stop there;
     * for API callers the sheet is never touched and the method returns false.
     */
    private fun hideShareBottomSheet(): Boolean {
        if (!mAffiliateModel.APIInformation().isApiInformationPopulated) {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                analytics.trackReceiptEvent(
                    ReceiptEvent.ShareReceiptEvent(
                        ReceiptScreenAction.SHARE_RECEIPT_CANCELLED,
                        null,
                    ),
                )
                return true
            }
        }
        return false
    }

    /**
     * When the system animator duration scale is 0, the overlay is simply hidden; otherwise the
     * content is hidden and, after SUCCESS_VIEW_ANIM_DELAY, a 500 ms fade swaps the overlay for
     * the content and the activity title.
     */
    private fun animateSuccessScreenTransition() {
        if (Settings.Global.getFloat(
                requireContext().contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f,
            ) == 0f
        ) {
            successOverlayLayout.isVisible = false
        } else {
            layoutReceipt.isVisible = false
            // The animated int values are never read; only the animation fraction drives the
            // alphas.
            val valueAnimator = ValueAnimator.ofInt(1, 100)
            valueAnimator.interpolator = FastOutSlowInInterpolator()
            valueAnimator.duration = 500
            valueAnimator.addUpdateListener { animation: ValueAnimator ->
                val endAlpha = 1 - animation.animatedFraction
                val startAlpha = animation.animatedFraction
                successOverlayLayout.alpha = endAlpha
                layoutReceipt.alpha = startAlpha
                // requireActivity throws once the fragment is detached, and the animation can
                // outlive it because nothing here cancels it.
                if (isAdded) {
                    (requireActivity() as CheckoutScreenTitleChangeListener)
                        .titleTextView
                        .alpha = startAlpha
                }
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    // The title is hidden before the first frame so it fades in together with the
                    // content.
                    if (isAdded) {
                        (requireActivity() as CheckoutScreenTitleChangeListener)
                            .titleTextView
                            .alpha = 0f
                        layoutReceipt.isVisible = true
                    }
                }

                // End and cancel both leave the final state (overlay hidden, content and title
                // fully shown), so an interrupted fade does not leave the screen half-faded.
                override fun onAnimationEnd(animator: Animator) {
                    successOverlayLayout.isVisible = false
                    layoutReceipt.isVisible = true
                    if (isAdded) {
                        (requireActivity() as CheckoutScreenTitleChangeListener)
                            .titleTextView
                            .alpha = 1f
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                    successOverlayLayout.isVisible = false
                    layoutReceipt.isVisible = true
                    if (isAdded) {
                        (requireActivity() as CheckoutScreenTitleChangeListener)
                            .titleTextView
                            .alpha = 1f
                    }
                }

                override fun onAnimationRepeat(animator: Animator) {
                    // ignore
                }
            })
            // The start is posted on a main-looper Handler after 1000 ms; this post is not tied to
            // job, so onDestroy does not cancel it.
            Handler(Looper.getMainLooper()).postDelayed({
                valueAnimator.start()
            }, SUCCESS_VIEW_ANIM_DELAY.toLong())
        }
    }

    /**
     * The first back press only collapses an open share sheet; the next one posts the affiliate
     * event, finishes and tracks SKIP_RECEIPT. Both cases return true, so back is always consumed
     * here.
     */
    override fun handleOnBackPressed(): Boolean {
        Log.dAndCrashTracker("handleOnBackPressed() called")
        if (hideShareBottomSheet()) {
            return true
        }
        if (mAffiliateModel.APIInformation().isApiInformationPopulated) {
            eventBusWrapper.postEvent(
                AffiliateResponseEvent(
                    ResultCode.SUCCESSFUL,
                    "Transaction successful.",
                    false,
                ),
            )
        }
        cleanOrderTransactionDataAndFinish(false)
        analytics.trackReceiptEvent(
            event = ReceiptEvent.DismissReceiptEvent(
                receiptScreenAction = ReceiptScreenAction.SKIP_RECEIPT,
                sourceScreen = ReceiptScreen.SEND_RECEIPT_SCREEN,
                destination = ReceiptDestination.NONE,
                currentAutoReceiptState = AutoReceiptToggleState.NONE,
                isAutoReceiptSubscribed = receiptPresenter.isAutoReceiptsEnabled(),
                durationInSeconds = receiptPresenter.calculateTimeOnScreenInSeconds(),
            ),
        )
        return true
    }

    /**
     * The host activity must implement CheckoutScreenTitleChangeListener and be an
     * AppCompatActivity, otherwise these casts throw.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireActivity() as CheckoutScreenTitleChangeListener).onScreenTitleChange("")
        (requireActivity() as CheckoutScreenTitleChangeListener).hideProductToolbarData()
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(false)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(true)

        initViews()
        // The register app gets a blank title; every other configuration uses the send-receipt
        // title.
        screenTitle = if (!mConfigProvider.isRegisterApp) {
            getString(R.string.sumup_receipt_title_send_receipt)
        } else {
            ""
        }
        if (screenData == null) {
            requireActivity().title = screenTitle
        } else {
            populateUiFromScreenData()
        }
        // Exactly one branch runs: skipTxResult hides the overlay with no fade; with auto receipts
        // enabled the presenter checks run and the overlay is left to
        // toggleAutoReceiptLoadingState; otherwise the fade plays.
        if (receiptPresenter.skipTxResult()) {
            successOverlayLayout.isVisible = false
        } else if (receiptPresenter.isAutoReceiptsEnabled()) {
            receiptPresenter.checkForAutoReceipt()
            receiptPresenter.checkForMerchantEmailAddress()
            receiptPresenter.checkForMerchantPhone()
        } else {
            animateSuccessScreenTransition()
        }
        // Passes savedInstanceState to the presenter when filling the fields.
        receiptPresenter.populateFieldsFromApi(savedInstanceState)

        eventBusWrapper.postEvent(CreateOrderMetadataEvent())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AUTO_RECEIPT_TOGGLE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing extra reads as false, which turns auto-receipt sending off.
                val autoReceiptState = data.getBooleanExtra(
                    "AUTO_RECEIPTS_TOGGLE_EXTRA",
                    false,
                )
                receiptPresenter.setShouldSendAutoReceipt(autoReceiptState)
                receiptPresenter.onEmailChanged(email.getText())
                receiptPresenter.onPhoneNumberChanged(phone.getText())
            }
        } else if (requestCode == PERMISSION_REQUEST_BT_CONNECT) {
            if (permissionUtils.hasBluetoothPermissions(requireContext())) {
                handlePrintReceipt()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        // The layout is inflated without attaching and bound by findViews before it is returned,
        // so every lateinit view exists before onActivityCreated.
        val layout: View = inflater.inflate(R.layout.sumup_fragment_tx_success, container, false)
        findViews(layout)
        return layout
    }

    /**
     * In SDK mode nothing is inflated, printItem stays null, and neither auto-print path below
     * runs.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (mConfigProvider.isSdk) {
            return
        }
        inflater.inflate(R.menu.menu_tx_success, menu)
        val shareItem = menu.findItem(R.id.share)
        printItem = menu.findItem(R.id.print)
        if (mConfigProvider.isRegisterApp) {
            // The register app hides share while keeping print.
            shareItem.isVisible = false
        }
        shareItem.icon = DrawableUtils.getColoredVectorDrawable(
            context,
            com.fenvevo.designlib.circuitui.R.drawable.sumup_ic_share_24,
            androidx.appcompat.R.attr.colorPrimary,
        )
        printItem?.icon = DrawableUtils.getColoredVectorDrawable(
            context,
            com.fenvevo.designlib.circuitui.R.drawable.sumup_ic_printer_24,
            androidx.appcompat.R.attr.colorPrimary,
        )

        // With a fiscal printer set up for auto printing, print right away
        val fiscalEnable = receiptPresenter.isFiscalPrinterInstalled()
        val fiscalConnected = receiptPresenter.isReceiptPrintingEnabled()
        val fiscalAutoPrint = receiptPresenter.isAutoPrintingEnabled()
        // Only when all three presenter checks are true does printing start immediately;
        // setupAutoPrintReceipt is then skipped.
        if (fiscalEnable && fiscalConnected && fiscalAutoPrint) {
            handlePrintReceipt()
        } else {
            // Waits for the Solo printer check so the flag is settled before choosing a path.
            uiScope.launch {
                // join waits for the printer check to finish (or returns at once if it already
                // has), so isSoloPrinterConfiguredPrinter is settled before setupAutoPrintReceipt
                // reads it.
                soloPrinterCheckJob?.join()
                setupAutoPrintReceipt(receiptPresenter)
            }
        }
    }

    /**
     * The parameter shadows the injected field; the only call site passes that same presenter.
     * With receipt printing enabled it auto-prints when both auto-print and Bluetooth permission
     * allow it, and otherwise only caches the receipt.
     */
    private fun setupAutoPrintReceipt(receiptPresenter: ReceiptPresenter) {
        // Solo printer printing is handled in checkForSoloPrinter
        if (isSoloPrinterConfiguredPrinter) {
            return
        }

        receiptPresenter.setupPrinting()
        if (receiptPresenter.isReceiptPrintingEnabled()) {
            if (receiptPresenter.isAutoPrintingEnabled() &&
                permissionUtils.hasBluetoothPermissions(
                    requireContext(),
                )
            ) {
                receiptPresenter.autoPrintReceipt(requireActivity())
            } else {
                receiptPresenter.cacheReceipt(requireActivity())
            }
        }
    }

    /**
     * Share and print are handled here, and super's return value is passed back unchanged.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share) {
            receiptPresenter.shareReceipt()
        } else if (item.itemId == R.id.print) {
            handlePrintReceipt()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Helper cleanup is skipped while the activity is finishing.
        if (keyBoardHelper != null && !requireActivity().isFinishing) {
            keyBoardHelper?.onDestroy()
        }
        // Stop any printing still in progress
        if (!mConfigProvider.isSdk) {
            // In SDK mode printing is not aborted here.
            receiptPresenter.abortPrinting(requireContext())
        }
        // Cancelling last stops every uiScope coroutine, including a pending screen timeout or a
        // printer check that is still running.
        job.cancel()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_BT_CONNECT) {
            // An empty result array, as when the request is interrupted, counts as a denial and is
            // recorded through setBluetoothPermissionDenied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handlePrintReceipt()
            } else {
                permissionUtils.setBluetoothPermissionDenied()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun updatePrintingUi() {
        printItem?.isVisible = isPrintingEnabled
    }

    override fun onDestroyView() {
        // The presenter is detached before super tears the view down, so no later callback reaches
        // a destroyed view.
        receiptPresenter.detachView()
        super.onDestroyView()
    }

    override fun getTitle(): String? = null

    /**
     * Without a receipt_input_section the send button is hidden; otherwise each input whose field
     * ("email", "phone") is missing from that section is hidden.
     */
    private fun populateUiFromScreenData() {
        requireActivity().title = screenTitle
        val receiptInputSection = screenData?.getSection(
            "receipt_input_section",
        )
        // Without an input section the send button is hidden
        if (receiptInputSection == null) {
            sendButton.isVisible = false
            return
        }

        val emailField = receiptInputSection.getField(
            "email",
        )
        setUpInputField(emailField, email)

        val phoneField = receiptInputSection.getField(
            "phone",
        )
        setUpInputField(phoneField, phone)
    }

    /**
     * Hides the keyboard first; positions other than 0 and 1, including -1 when no tab is
     * selected, throw IllegalStateException.
     */
    private fun toggleUIOnTabSelected(tabPosition: Int?) {
        KeyboardUtils.hideKeyboard(requireActivity())
        when (tabPosition) {
            0 -> {
                presentSmsTab()
            }
            1 -> {
                presentEmailTab()
            }
            else -> {
                throw IllegalStateException("Position $tabPosition" + "not supported")
            }
        }
    }

    /**
     * Email is always hidden on this tab. An existing SMS subscription shows the info holder and
     * auto-receipt buttons instead of the phone field and send buttons; otherwise it is the
     * reverse.
     */
    private fun presentSmsTab() {
        email.isVisible = false
        phone.isVisible = !receiptPresenter.isCurrentSubscriptionTypeSms()
        autoReceiptInfoHolder.isVisible = receiptPresenter.isCurrentSubscriptionTypeSms()
        receiptButtonLayout.isVisible = !receiptPresenter.isCurrentSubscriptionTypeSms()
        autoReceiptButtonLayout.isVisible = receiptPresenter.isCurrentSubscriptionTypeSms()
    }

    /**
     * Mirrors presentSmsTab for email: the phone field is always hidden and an email subscription
     * swaps the input for the info holder.
     */
    private fun presentEmailTab() {
        phone.isVisible = false
        email.isVisible = !receiptPresenter.isCurrentSubscriptionTypeEmail()
        autoReceiptInfoHolder.isVisible = receiptPresenter.isCurrentSubscriptionTypeEmail()
        receiptButtonLayout.isVisible = !receiptPresenter.isCurrentSubscriptionTypeEmail()
        autoReceiptButtonLayout.isVisible = receiptPresenter.isCurrentSubscriptionTypeEmail()
    }

    /**
     * Uses the section's own title when it is non-empty, otherwise the screen's "message_text_2"
     * supplementary string, which may be null.
     */
    private fun getSectionTitle(section: Section): String? {
        return if (!TextUtils.isEmpty(section.title)) {
            section.title
        } else {
            screenData?.getSuppInfo(
                "message_text_2",
                String::class.java,
            )
        }
    }

    /**
     * Paired with onStop so that the presenter's onViewStarted and onViewStopped calls stay
     * balanced.
     */
    override fun onStart() {
        super.onStart()
        receiptPresenter.onViewStarted()
    }

    override fun onStop() {
        receiptPresenter.onViewStopped()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Paired with StateSaver.restoreInstanceState in onCreate.
        StateSaver.saveInstanceState(this, outState)
    }

    companion object {
        private const val SCREEN_DATA_ARG = "SCREEN_DATA_ARG"
        private const val SUCCESS_VIEW_ANIM_DELAY = 1000
        /**
         * Both Bluetooth request codes are 208, so a result for either one is handled by the
         * PERMISSION_REQUEST_BT_CONNECT branches.
         */
        private const val PERMISSION_REQUEST_BT_LEGACY = 208
        private const val PERMISSION_REQUEST_BT_CONNECT = 208
        private const val AUTO_RECEIPT_TOGGLE_REQUEST_CODE = 99
        /**
         * Used by waitForScreenTimeout as 120 seconds, that is 120000 ms.
         */
        private const val SCREEN_TIMEOUT_IN_SECONDS = 120

        @JvmStatic
        @JvmOverloads
        fun newInstance(screenData: Screen? = null): TxSuccessFragment {
            val receiptFragment = TxSuccessFragment()
            val args = Bundle()
            args.putSerializable(SCREEN_DATA_ARG, screenData)
            receiptFragment.arguments = args
            return receiptFragment
        }

        /**
         * Only hides the view when the field is absent; it never shows a view again or applies any
         * content from the field.
         */
        private fun setUpInputField(
            inputField: Field?,
            inputFieldView: View?,
        ) {
            if (inputField == null) {
                inputFieldView?.isVisible = false
            }
        }
    }

    /**
     * Collapses the share sheet, tracks SHARE_RECEIPT_FAILED and prints the exception's stack
     * trace.
     */
    private fun abortDisplayShareSheetSendReportForPrinterHelperReflectionIssue(exception: Exception) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        analytics.trackReceiptEvent(
            ReceiptEvent.ShareReceiptEvent(
                ReceiptScreenAction.SHARE_RECEIPT_FAILED,
                null,
            ),
        )

        exception.printStackTrace()
    }
}
