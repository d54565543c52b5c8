/*
 * Maps the integer spinner-size attribute to a size, and any unmatched number falls back to
 * SIZE_MEDIUM.
 */
package com.zalsavel.ui.components.loader

enum class LoaderSpinnerSizes(val value: Int) {
    SIZE_SMALL(0),
    SIZE_MEDIUM(1),
    SIZE_LARGE(2);

    companion object {
        fun findByValue(value: Int): LoaderSpinnerSizes {
            return values().find { it.value == value } ?: SIZE_MEDIUM
        }
    }
}
