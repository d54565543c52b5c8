/*
 * Defines the visual variants of the message component. Each variant pairs a stored attribute
 * integer with a background drawable, an icon color resource and a default leading icon.
 * findByValue maps XML integers back to a variant and returns DEFAULT for any unmatched number.
 */
package com.zalsavel.ui.components.message

import com.torlatro.internallibgenerator.R

enum class OttoMessageComponentStyles(
    val value: Int,
    val background: Int,
    val iconColor: Int,
    val defaultLeadingIcon: Int
) {
    DEFAULT(
        0,
        R.drawable.background_corner_radius_medium_default,
        R.color.iconDefault,
        R.drawable.otto_icon_circles_info_filled_m
    ),
    /**
     * DEFAULT and INFO share the same default info icon and differ only in background and icon
     * color.
     */
    INFO(
        1,
        R.drawable.background_corner_radius_medium_info,
        R.color.iconInfo,
        R.drawable.otto_icon_circles_info_filled_m
    ),
    SUCCESS(
        2,
        R.drawable.background_corner_radius_medium_success,
        R.color.iconSuccessSmall,
        R.drawable.otto_icon_circles_circle_tick_filled_m
    ),
    WARNING(
        3,
        R.drawable.background_corner_radius_medium_warning,
        R.color.iconWarningSmall,
        R.drawable.otto_icon_circles_warning_filled_m
    ),
    ERROR(
        4,
        R.drawable.background_corner_radius_medium_error,
        R.color.iconErrorSmall,
        R.drawable.otto_icon_symbols_error_filled_m
    );

    companion object {
        fun findByValue(value: Int): OttoMessageComponentStyles {
            return values().find { it.value == value } ?: DEFAULT
        }
    }
}
