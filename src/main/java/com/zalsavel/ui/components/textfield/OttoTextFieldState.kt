package com.zalsavel.ui.components.textfield

/**
 * Enum to define the states of the ottoTextField.
 *
 * @property value The value of the selected option.
 */
enum class OttoTextFieldState(val value: Int) {

    /**
     * Field is in default state, ready to accept input.
     */
    DEFAULT(0),

    /**
     * Field is indicating a state transition to or from the success state.
     * The content of the field is valid; field is ready to receive further input.
     */
    SUCCESS(1),

    /**
     * Field is indicating that its content is not valid and needs to be replaced or removed to
     * successfully transition field back to default
     */
    ERROR(2),

    /**
     * Field is unable to receive any input
     */
    DISABLED(3);

    companion object {
        /**
         * Unknown values fall back to DEFAULT instead of throwing. For example, 7 or -1 both give
         * DEFAULT. values() builds a new array on each call.
         */
        fun findByValue(value: Int): OttoTextFieldState = values().find { it.value == value } ?: DEFAULT
    }
}
