package com.zalsavel.ui.transitions

import android.view.View
import androidx.viewpager.widget.ViewPager

private const val MIN_SCALE = 0.95f
/**
 * At 1 the fade formula below always gives alpha 1, so pages in range never fade.
 */
private const val MIN_ALPHA = 1f

/**
 * Page transformer that slightly shrinks pages while they are swiped.
 */
internal class ZoomOutPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        when {
            // Position 0 is the centred page; -1 and 1 are one full page to the left or right.
            position < -1 -> {
                // This page is way off-screen to the left.
                view.alpha = 0f
            }
            position <= 1 -> {
                // Modify the default slide transition to shrink the page as well
                val scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position))
                // Scale drops from 1 to MIN_SCALE by |position| 0.05 and then holds. For a
                // 500x1000 page the margins are 12.5 and 25.
                val vertMargin = pageHeight * (1 - scaleFactor) / 2
                val horzMargin = pageWidth * (1 - scaleFactor) / 2
                // Left pages shift by horzMargin - vertMargin / 2 and right pages by its negative, so 0
                // either way in that example.
                if (position < 0) {
                    view.translationX = horzMargin - vertMargin / 2
                } else {
                    view.translationX = -horzMargin + vertMargin / 2
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor

                // Fade the page relative to its size.
                view.alpha = (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA) + MIN_ALPHA
            }
            else -> {
                // This page is way off-screen to the right.
                view.alpha = 0f
            }
        }
    }
}
