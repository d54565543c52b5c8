package com.zalsavel.ui.components.listitem

/**
 * Declaration order gives the ordinal that li_type values index into.
 */
enum class ListItemTypes {
    STATIC,
    INTERACTIVE
}
