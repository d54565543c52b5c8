/*
 * A SwitchMaterial subclass that adds no behaviour. The one-argument constructor passes null
 * attributes to the two-argument constructor, which hands both to SwitchMaterial.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.switchmaterial.SwitchMaterial

class SumUpToggle : SwitchMaterial {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
