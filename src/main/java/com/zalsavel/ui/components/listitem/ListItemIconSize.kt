package com.zalsavel.ui.components.listitem

/**
 * Declaration order gives the ordinal that li_leadingIconSize values index into.
 */
enum class ListItemIconSize {
    SMALL,
    MEDIUM,
    LARGE
}
