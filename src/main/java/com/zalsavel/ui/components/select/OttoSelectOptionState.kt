/*
 * Enumerates three option states: default, selected and disabled.
 */
package com.zalsavel.ui.components.select

enum class OttoSelectOptionState {
  DEFAULT,
  SELECTED,
  DISABLED
}
