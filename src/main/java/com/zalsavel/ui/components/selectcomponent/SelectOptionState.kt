/*
 * The three states a SelectOption can hold; new options start as DEFAULT.
 */
package com.zalsavel.ui.components.selectcomponent

enum class SelectOptionState {
    DEFAULT, SELECTED, DISABLED
}
