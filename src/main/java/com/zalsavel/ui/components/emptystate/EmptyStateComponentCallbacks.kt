package com.zalsavel.ui.components.emptystate

import android.view.View

/**
 * Receives clicks on the CTA button; the view passed is this component's ctaView.
 */
interface EmptyStateComponentCallbacks {
    /**
     * This method will be invoke when user click CTA button.
     * @param view [OttoEmptyStateComponent.getCtaView]
     */
    fun onCTAClicked(view: View)
}
