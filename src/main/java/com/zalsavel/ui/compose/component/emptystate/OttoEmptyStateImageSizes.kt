/*
 * Fixed empty-state image sizes in dp; DEFAULT carries Dp.Unspecified instead of a size.
 */
package com.zalsavel.ui.compose.component.emptystate

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class OttoEmptyStateImageSizes(val size: Dp) {
    SMALL(84.dp),
    MEDIUM(185.dp),
    LARGE(252.dp),
    DEFAULT(Dp.Unspecified)
}
