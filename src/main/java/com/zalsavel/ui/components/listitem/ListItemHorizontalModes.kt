package com.zalsavel.ui.components.listitem

/**
 * Declaration order gives the ordinal that li_horizontalMode values index into.
 */
enum class ListItemHorizontalModes {
    DEFAULT,
    AVERAGE,
    FLEXIBLE
}
