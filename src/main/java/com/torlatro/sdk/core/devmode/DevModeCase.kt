package com.torlatro.sdk.core.devmode

import androidx.annotation.StringRes

/**
 * A dev mode case, shown by its name resource
 */
interface DevModeCase {
    /**
     * The annotation targets the getter, so lint checks every read of this id.
     */
    @get:StringRes
    val nameResId: Int
}
