/*
 * Shows a destructive-style confirmation modal asking whether to stop automatic receipts, filling
 * the base modal's image, texts and two buttons from resources. Dependencies are injected in
 * onAttach, and the button listeners read them only when tapped. Confirming posts an unsubscribe
 * event carrying the current transaction code, while cancelling only records an analytics event.
 */
package com.fenvevo.merchant.reader.autoreceipt

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.base.common.eventbus.EventBusWrapper
import com.fenvevo.designlib.circuitui.components.SumUpNotificationModal
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalActionListener
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalType
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.receipt.AutoReceiptUnsubscribeResult
import com.fenvevo.merchant.reader.receipt.ReceiptEvent
import com.fenvevo.merchant.reader.receipt.ReceiptScreenAction
import com.fenvevo.merchant.reader.receipt.trackReceiptEvent
import com.fenvevo.txresult.api.autoreceipt.event.UnsubscribeAutoReceiptsEvent
import javax.inject.Inject

internal class StopAutoReceiptsNotificationModal : SumUpNotificationModal() {

    @Inject
    lateinit var eventBusWrapper: EventBusWrapper

    @Inject
    lateinit var analytics: Analytics

    /**
     * getDrawable can return null, and the nullable property type passes that straight to the base
     * modal.
     */
    override val imageDrawable: Drawable?
        get() = ContextCompat.getDrawable(requireContext(), R.drawable.sumup_vector_stop_automatic_receipts)

    override val notificationModalType: SumUpNotificationModalType
        get() = SumUpNotificationModalType.VERTICAL_DESTRUCTIVE

    override val titleText: String
        get() = getString(R.string.sumup_autoreceipt_stop_alert_title)

    override val descriptionText: String
        get() = getString(R.string.sumup_autoreceipt_stop_alert_body)

    override val primaryButtonText: String
        get() = getString(R.string.sumup_autoreceipt_stop_alert_btn_destructive)
    /**
     * Each read of this property builds a fresh stateless listener, so repeated reads behave the
     * same.
     */
    override val primaryButtonAction: SumUpNotificationModalActionListener
        get() = object : SumUpNotificationModalActionListener {
            override fun onAction() {
                // The transaction code is read from the shared order singleton at tap time, not
                // when the modal opens, and is sent through the wrapper's sticky post rather than
                // a plain postEvent.
                eventBusWrapper.postStickyEvent(UnsubscribeAutoReceiptsEvent(OrderModel.Instance().transaction.txCode))
            }
        }

    override val secondaryButtonText: String
        get() = getString(R.string.sumup_autoreceipt_stop_alert_btn_cancel)
    override val secondaryButtonAction: SumUpNotificationModalActionListener
        get() = object : SumUpNotificationModalActionListener {
            override fun onAction() {
                // Cancelling records the STOP_AUTORECEIPT action with a CANCEL result and posts no
                // event, so nothing is unsubscribed here.
                analytics.trackReceiptEvent(
                    event = ReceiptEvent.UnsubscribeAutoReceiptEvent(
                        receiptScreenAction = ReceiptScreenAction.STOP_AUTORECEIPT,
                        autoReceiptUnsubscribeResult = AutoReceiptUnsubscribeResult.CANCEL,
                    )
                )
            }
        }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and so before any button can be tapped; reading
        // either lateinit field before this would throw UninitializedPropertyAccessException.
        DaggerHandler.getReaderComponent().inject(this)
        super.onAttach(context)
    }
}
