package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Spinner shown over SumUpImageInput's image while it loads.
 */
class SumUpImageInputProgress @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
) : ProgressBar(context, attributes)
