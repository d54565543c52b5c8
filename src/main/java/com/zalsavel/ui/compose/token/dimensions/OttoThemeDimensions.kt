package com.zalsavel.ui.compose.token.dimensions

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The 8dp grid of the design system, as its views' grid_* dimens. */
data class OttoThemeDimensions(
    val grid1x: Dp = 8.dp,
    val grid2x: Dp = 16.dp,
    val grid3x: Dp = 24.dp,
    val grid4x: Dp = 32.dp,
    val grid5x: Dp = 40.dp,
    val grid6x: Dp = 48.dp,
    val grid7x: Dp = 56.dp,
    val grid8x: Dp = 64.dp,
    val defaultDividerHeight: Dp = 1.dp,
)

val ottoThemeDimension = OttoThemeDimensions()
