package com.zalsavel.ui.components.select

enum class OttoSelectType(val value: Int) {
  /**
   * The items can be selected with just a single click.
   */
  SINGLE(0),
  /**
   * The items can be selected with just a single click. Only one item can be selected (the
   * displayed radiobutton is filled).
   */
  SINGLE_RADIO_BUTTON(1),

  /**
   * The items can be selected with multiple click.
   *
   * On every click the currently selected items are passed to the owner.
   */
  MULTIPLE(2);

  companion object {
    /**
     * Unknown values fall back to SINGLE rather than failing, so any Int yields a type.
     */
    fun findByValue(value: Int) = entries.find { it.value == value } ?: SINGLE
  }
}
