/*
 * Declares option-tap and cancel callbacks for the action panel whose default bodies just dismiss
 * the dialog, plus Parcelable members so implementations can be stored in a Bundle.
 */
package com.zalsavel.ui.components.actionpanel

import android.os.Parcel
import android.os.Parcelable

interface IOttoActionPanelComponentClickListeners : Parcelable {
    fun onOptionSelected(
        dialog: OttoActionPanelComponent,
        option: OttoActionPanelOption,
        position: Int
    ) {
        dialog.dismiss()
    }

    fun onCancelCTAClicked(dialog: OttoActionPanelComponent) {
        dialog.dismiss()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes no fields, so an implementer holding state parcels none of it unless it overrides
     * this.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
