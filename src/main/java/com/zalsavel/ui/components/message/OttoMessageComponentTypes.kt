/*
 * A deprecated type choice that OttoMessageComponentAttr still reads from msg_type; findByValue
 * maps 0 or 1 to its constant and any other number to STATIC.
 */
package com.zalsavel.ui.components.message

@Deprecated("There is no longer design differences for this component." +
        " Setting component type will not affect component design or behavior")
enum class OttoMessageComponentTypes(val value: Int) {
    STATIC(0),
    INTERACTIVE(1);

    companion object {
        /**
         * Silences the deprecation warnings raised by referring to this enum's own constants.
         */
        @Suppress("DEPRECATION")
        fun findByValue(value: Int): OttoMessageComponentTypes {
            return values().find { it.value == value } ?: STATIC
        }
    }
}
