/*
 * An open Parcelable type that implements IOttoActionPanelComponentClickListeners and holds no
 * fields of its own. Its Parcel constructor reads nothing and simply delegates to the no-argument
 * constructor.
 */
package com.zalsavel.ui.components.actionpanel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Wrapper class for internal click listeners used by OttoActionPanelComponent
 */
@Keep
open class OttoActionPanelComponentClickListeners() : IOttoActionPanelComponentClickListeners, Parcelable {

    constructor(parcel: Parcel) : this() {
    }

    /**
     * The creator always rebuilds a plain OttoActionPanelComponentClickListeners, so a subclass
     * passed through a Parcel comes back as the base type unless it supplies its own creator.
     */
    companion object CREATOR : Parcelable.Creator<OttoActionPanelComponentClickListeners> {
        override fun createFromParcel(parcel: Parcel): OttoActionPanelComponentClickListeners {
            return OttoActionPanelComponentClickListeners(parcel)
        }

        override fun newArray(size: Int): Array<OttoActionPanelComponentClickListeners?> {
            return arrayOfNulls(size)
        }
    }

}
