package com.fenvevo.designlib.circuitui.models

import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.components.SumUpContextualNavigation

/**
 * What SumUpSideNavigationComponent shows; a null icon keeps the one shown.
 */
data class SumUpTabletSideNavigationConfig(
    val menuItems: List<SumUpContextualNavigation.Item>,
    @DrawableRes val topIconDrawable: Int? = null,
    @DrawableRes val bottomIconDrawable: Int? = null,
    val isBackChevronVisible: Boolean = false,
    val isContextualNavigationVisible: Boolean = true,
)
