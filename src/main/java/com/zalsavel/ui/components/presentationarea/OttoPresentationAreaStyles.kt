/*
 * Maps the integer stored in the pa_styles attribute to a background color resource, with DEFAULT
 * as the fallback.
 */
package com.zalsavel.ui.components.presentationarea

import androidx.annotation.ColorRes
import com.torlatro.internallibgenerator.R

enum class OttoPresentationAreaStyles(val value: Int, @ColorRes val colorRes: Int) {
    DEFAULT(0, R.color.backgroundGroupedPrimary),
    INFO(1, R.color.backgroundInfo),
    SUCCESS(2, R.color.backgroundSuccess),
    HIGHLIGHT(3, R.color.backgroundHighlight),
    WARNING(4, R.color.backgroundWarning),
    ERROR(5, R.color.backgroundError);

    companion object {
        fun findByValue(value: Int): OttoPresentationAreaStyles {
            // A linear search by value; an unmatched number such as 9 returns DEFAULT instead of
            // throwing.
            return values().firstOrNull { it.value == value } ?: DEFAULT
        }
    }
}
