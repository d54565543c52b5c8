package com.zalsavel.ui.components.pagerindicator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager.widget.ViewPager
import com.torlatro.internallibgenerator.R

/**
 * Page indicator of a ViewPager: a dot per page, the current page's dot selected. At most
 * [MAX_VISIBLE_DOTS] dots show; [OttoPagerIndicatorVisibleWindow] decides which and gives each
 * dot its state.
 */
class OttoPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    @ColorInt
    private var selectedDotColor: Int? = null
    private var visibleWindow = OttoPagerIndicatorVisibleWindow()
    private val dotSizePx = resources.getDimensionPixelSize(R.dimen.grid_2x)

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            visibleWindow.setCurrentSelectedIndex(position)
            applyDotStates()
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.addOnPageChangeListener(pageChangeListener)
        val count = viewPager.adapter?.count ?: 0
        removeAllViews()
        repeat(count) {
            val dot = OttoPagerIndicatorDot(context)
            selectedDotColor?.let { dot.setSelectedDotColor(it) }
            addView(dot)
            dot.setSize(dotSizePx)
        }
        visibleWindow = OttoPagerIndicatorVisibleWindow(
            maxVisibleDots = minOf(MAX_VISIBLE_DOTS, count),
            totalDots = (0 until count).associateWith { OttoPagerIndicatorDotStates.NORMAL }.toMutableMap(),
            currentSelectedDotIndex = viewPager.currentItem
        )
        applyDotStates()
    }

    /** The colour of the selected dot, for the dots to come and those already shown. */
    fun setSelectedDotColor(@ColorInt color: Int) {
        selectedDotColor = color
        for (index in 0 until childCount) getDot(index).setSelectedDotColor(color)
    }

    /** The colour that the dot at [position] takes when it is next selected. */
    fun resetSelectedDotColor(position: Int, @ColorInt color: Int) {
        if (position in 0 until childCount) getDot(position).setSelectedDotColor(color)
    }

    private fun applyDotStates() {
        for ((index, state) in visibleWindow.totalDots) getDot(index).setState(state)
    }

    private fun getDot(index: Int) = getChildAt(index) as OttoPagerIndicatorDot

    companion object {
        const val MAX_VISIBLE_DOTS = 5
    }
}
