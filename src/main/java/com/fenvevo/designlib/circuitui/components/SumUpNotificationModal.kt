/*
 * Base dialog fragment for a notification modal. A subclass supplies the image, texts, button
 * labels, actions and type, and onCreateView inflates the layout and copies each of them into its
 * view. The type decides whether the two buttons stack or sit in a row, and whether the primary
 * one is styled as destructive.
 */
package com.fenvevo.designlib.circuitui.components

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalActionListener
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalType

/**
 * Modal with an image, a title, a description and two buttons. A button runs its action, then
 * closes the modal.
 */
abstract class SumUpNotificationModal : DialogFragment() {

    /**
     * These are read only in onCreateView, so a subclass's values must be ready when the view is
     * created; a null image leaves the image view empty.
     */
    abstract val imageDrawable: Drawable?
    abstract val notificationModalType: SumUpNotificationModalType
    abstract val titleText: String
    abstract val descriptionText: String
    abstract val primaryButtonText: String
    abstract val primaryButtonAction: SumUpNotificationModalActionListener
    abstract val secondaryButtonText: String
    abstract val secondaryButtonAction: SumUpNotificationModalActionListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sumup_notification_modal, container, false).apply {
            findViewById<ImageView>(R.id.notification_modal_image).setImageDrawable(imageDrawable)
            findViewById<TextView>(R.id.notification_modal_title).text = titleText
            findViewById<TextView>(R.id.notification_modal_description).text = descriptionText
            findViewById<LinearLayout>(R.id.notification_modal_buttons).orientation =
                notificationModalType.buttonsOrientation
            findViewById<SumUpButton>(R.id.notification_modal_primary_button).apply {
                isDestructive = notificationModalType.isDestructive
                bind(primaryButtonText, primaryButtonAction)
            }
            findViewById<SumUpButton>(R.id.notification_modal_secondary_button)
                .bind(secondaryButtonText, secondaryButtonAction)
        }

    private fun SumUpButton.bind(label: String, action: SumUpNotificationModalActionListener) {
        text = label
        setOnClickListener {
            action.onAction()
            // Dismissed after the action, so the action runs while the fragment is still attached;
            // an action that throws leaves the modal open.
            dismiss()
        }
    }
}
