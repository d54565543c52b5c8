/*
 * Receives the broadcast sent after the merchant picks a target in a share chooser. It reads the
 * chosen component from the intent and tracks a share-completed receipt event with that
 * component's package name.
 */
package com.fenvevo.merchant.reader.receiver

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.merchant.reader.receipt.ReceiptEvent
import com.fenvevo.merchant.reader.receipt.ReceiptScreenAction
import com.fenvevo.merchant.reader.receipt.trackReceiptEvent
import javax.inject.Inject

/**
 * Hears which app the merchant chose to share a receipt with, and reports it.
 */
class ShareReceiptReceiver : Hilt_ShareReceiptReceiver() {

    @Inject
    lateinit var analytics: Analytics

    override fun onReceive(context: Context, intent: Intent) {
        // The super call runs the generated Hilt base, which injects analytics, so it has to come
        // before analytics is read.
        super.onReceive(context, intent)
        @Suppress("DEPRECATION")
        val chosen = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        // When the intent has no chosen component, a null package name is tracked.
        analytics.trackReceiptEvent(
            ReceiptEvent.ShareReceiptEvent(ReceiptScreenAction.SHARE_RECEIPT_COMPLETED, chosen?.packageName),
        )
    }
}
