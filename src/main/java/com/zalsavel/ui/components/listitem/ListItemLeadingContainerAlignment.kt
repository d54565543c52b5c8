package com.zalsavel.ui.components.listitem

/**
 * Declaration order gives the ordinal that li_leadingContainerAlignment values index into.
 */
enum class ListItemLeadingContainerAlignment {
    TOP,
    CENTER,
    BOTTOM
}
