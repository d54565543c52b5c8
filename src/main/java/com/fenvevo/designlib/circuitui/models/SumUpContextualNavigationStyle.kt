package com.fenvevo.designlib.circuitui.models

/**
 * Tabs with labels or icons only. The ordinal is the value of the sumupContextualNavigationStyle
 * attribute.
 */
enum class SumUpContextualNavigationStyle { NORMAL, ICONS_ONLY }

enum class SumUpContextualNavigationOrientation { HORIZONTAL, VERTICAL }

fun getSumUpContextualNavigationStyleFromIndex(index: Int): SumUpContextualNavigationStyle =
    SumUpContextualNavigationStyle.values().getOrElse(index) { SumUpContextualNavigationStyle.NORMAL }

fun getSumUpContextualNavigationOrientationFromIndex(index: Int): SumUpContextualNavigationOrientation =
    SumUpContextualNavigationOrientation.values().getOrElse(index) { SumUpContextualNavigationOrientation.HORIZONTAL }
