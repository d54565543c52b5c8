/*
 * Four dot states, each with an integer value; findByValue returns NORMAL for unmatched values
 * like 7.
 */
package com.zalsavel.ui.components.pagerindicator

enum class OttoPagerIndicatorDotStates(val value: Int) {
  NORMAL(0),
  SELECTED(1),
  EDGE(2),
  HIDDEN(3);
  companion object {
    fun findByValue(value: Int): OttoPagerIndicatorDotStates = values().firstOrNull {
      it.value == value
    } ?: NORMAL
  }
}
