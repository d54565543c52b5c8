package com.zalsavel.ui.components.pagerindicator

/**
 * This data class handles the logic needed for calculating which dots should be rendered on the
 * screen and what should be the states for them
 */
data class OttoPagerIndicatorVisibleWindow(
  var maxVisibleDots: Int = 0,
  var totalDots: MutableMap<Int, OttoPagerIndicatorDotStates> = mutableMapOf(),
  var lastSelectedDotIndex: Int = 0,
  var lastVisibleDotsIndexes: ArrayList<Int> = ArrayList(),
  var currentSelectedDotIndex: Int = 0,
  var currentVisibleDotsIndexes: ArrayList<Int> = ArrayList()
) {

  init {
    initVisibleDotsIndexes()
  }

  private fun initVisibleDotsIndexes() {
    // Example: maxVisibleDots 5, 10 dots, selected 6: last = min(7, 9) = 7, first = 7 - 5 + 1 = 3,
    // so dots 3..7 are visible.
    val lastVisibleIndex: Int
    val firstVisibleIndex: Int
    // the number of visible dots is limited by maxVisibleDots, now we have to find which dots
    // should be visible currently
    if (currentSelectedDotIndex >= maxVisibleDots - 1) {
      // should consider moving the visible dots window
      // we are adding + 1 because we don't know the UI will jump to which index after the page will
      // be scrolled
      lastVisibleIndex = kotlin.math.min(currentSelectedDotIndex + 1, totalDots.size - 1)
      // the window spans maxVisibleDots dots
      firstVisibleIndex = lastVisibleIndex - maxVisibleDots + 1
    } else {
      // should use as it is
      firstVisibleIndex = 0
      lastVisibleIndex = (maxVisibleDots - 1)
    }
    updateVisibleDotsIndexes(firstVisibleIndex, lastVisibleIndex)
    setAllDotsStates()
  }

  /**
   * Throws if the window is empty, as first() does on an empty list.
   */
  val nextScrollToIndex: Int
    get() = kotlin.math.max(0, currentVisibleDotsIndexes.first())

  /**
   * This method calculates which dots are visible on the screen specially when there is more dots in
   * the total that we can have inside the screen.
   * @param index The index of selected dot item
   */
  fun setCurrentSelectedIndex(index: Int) {
    currentSelectedDotIndex = index
    // lastVisibleDotsIndexes is the same list as currentVisibleDotsIndexes, so it holds the
    // previous window only until updateVisibleDotsIndexes clears it below.
    val startAnimateLeftToRight: Boolean =
      (index != totalDots.size - 1 && index == lastVisibleDotsIndexes.last()) || index >
          lastVisibleDotsIndexes.last()
    val startAnimateRightToLeft: Boolean =
      (index != 0 && index == lastVisibleDotsIndexes.first()) || index < lastVisibleDotsIndexes.first()

    if (startAnimateLeftToRight) {
      // move the visible dots one dot to right
      val lastVisibleIndex = kotlin.math.min(index + 1, totalDots.size - 1)
      val firstVisibleIndex = lastVisibleIndex - (maxVisibleDots - 1)
      updateVisibleDotsIndexes(firstVisibleIndex, lastVisibleIndex)
    } else if (startAnimateRightToLeft) {
      // move the visible dots one dot to left
      val firstVisibleIndex = kotlin.math.max(index - 1, 0)
      val lastVisibleIndex = firstVisibleIndex + (maxVisibleDots - 1)
      updateVisibleDotsIndexes(firstVisibleIndex, lastVisibleIndex)
    }
    setAllDotsStates()
    lastSelectedDotIndex = currentSelectedDotIndex
  }

  /**
   * Again this method calculates the visible dots indexes according to the total number of dots and
   * the selected index
   * @param firsVisibleIndex the visible index on the first page indicator item
   * @param lastVisibleIndex the visible index on the last page indicator item
   */
  private fun updateVisibleDotsIndexes(firsVisibleIndex: Int, lastVisibleIndex: Int) {
    // make sure to clear the visible dots indexes before update
    currentVisibleDotsIndexes.clear()
    for (i in firsVisibleIndex..lastVisibleIndex) {
      // also add these index to visible dots, cuz they are visible
      currentVisibleDotsIndexes.add(i)
    }
    // update the temp visible dots indexes
    lastVisibleDotsIndexes = currentVisibleDotsIndexes
  }

  /**
   * This will calculate the dot visual states for all the dots and organize them for being able to
   * render them on the UI easily by the adapter
   */
  private fun setAllDotsStates() {
    // update the states of all the dots
    for ((index, _) in totalDots) {
      // Order matters: the selected dot wins over EDGE. Example: window 1..5 of 10, selected 4: 0
      // HIDDEN, 1 EDGE, 2 and 3 NORMAL, 4 SELECTED, 5 EDGE, 6 to 9 HIDDEN.
      when {
        index == currentSelectedDotIndex -> {
          // Only existing keys are reassigned, so no entry is added or removed while iterating.
          totalDots[index] = OttoPagerIndicatorDotStates.SELECTED
        }
        // Make sure the next / previous item dots are states as edges, but don't handle head and tail of indicator scroll
        index == currentVisibleDotsIndexes.first() && currentVisibleDotsIndexes.first() != 0 -> {
          totalDots[index] = OttoPagerIndicatorDotStates.EDGE
        }
        // Make sure the next / previous item dots are states as edges, but don't handle head and tail of indicator scroll
        index == currentVisibleDotsIndexes.last() && currentVisibleDotsIndexes.last() != (totalDots.size - 1)-> {
          totalDots[index] = OttoPagerIndicatorDotStates.EDGE
        }
        index in currentVisibleDotsIndexes.first()..currentVisibleDotsIndexes.last() -> {
          totalDots[index] = OttoPagerIndicatorDotStates.NORMAL
        }
        else -> {
          totalDots[index] = OttoPagerIndicatorDotStates.HIDDEN
        }
      }
    }
  }

}
