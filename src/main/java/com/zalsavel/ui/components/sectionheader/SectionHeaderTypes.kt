package com.zalsavel.ui.components.sectionheader

enum class SectionHeaderTypes(val value: Int) {
    /**
     * Values mirror the sh_type integers from XML and must stay unique.
     */
    DEFAULT(0),
    SMALL(1);

    companion object {
        // Falls back to DEFAULT when no type has the given value
        fun findByValue(value: Int): SectionHeaderTypes {
            return values()
                .firstOrNull { it.value == value } ?: DEFAULT
        }
    }
}
