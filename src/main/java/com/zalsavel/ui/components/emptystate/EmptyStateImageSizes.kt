/*
 * Maps integer attribute values to empty-state image sizes, falling back to SIZE_DEFAULT for any
 * unmatched value.
 */
package com.zalsavel.ui.components.emptystate

/**
 * [imageSize] default size is [SIZE_DEFAULT]
 */
enum class EmptyStateImageSizes(val value: Int) {
    SIZE_SMALL(0),
    SIZE_MEDIUM(1),
    SIZE_LARGE(2),
    SIZE_DEFAULT(3);

    companion object {
        fun findByValue(value: Int) =
            values().firstOrNull { it.value == value } ?: SIZE_DEFAULT
    }
}
