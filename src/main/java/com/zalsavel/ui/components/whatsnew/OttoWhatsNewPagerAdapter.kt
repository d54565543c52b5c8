/*
 * Fills a ViewPager with one card per item in the list, and styles each card by its position in a
 * repeating colour cycle. instantiateItem builds the card through getView, adds it to the pager
 * and returns the view itself as the page key. destroyItem removes that same view. getView fills
 * in the texts and illustration and picks the CTA look from the item's action type. Close and CTA
 * taps are passed to the listener together with the page's item. On large screens the subtitle,
 * close button and sheet indicator are hidden, and the card gets side and bottom margins.
 */
package com.zalsavel.ui.components.whatsnew

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalsavel.ui.components.illustration.OttoIllustration
import com.zalsavel.ui.extentions.setAccessibleTouchTarget
import com.zalsavel.ui.extentions.setUnderline
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.internallibgenerator.R

class OttoWhatsNewPagerAdapter(
    val context: Context,
    val items: List<OttoWhatsNewItem>,
    val subTitleText: String?,
    val pagerAdapterListener: OttoWhatsNewPagerAdapterListener,
    val isLargeScreen: Boolean = false,
    var pagerCloseBtnContentDescription: String? = null,
    var pagerSheetBehaviorIndicatorContentDescription: String? = null
) : PagerAdapter() {

    /**
     * These are read once at construction. grid2x is the large-screen card margin and the
     * link-style CTA top margin, and grid3x is the intent-style CTA top margin.
     */
    private val grid2x = context.resources.getDimensionPixelSize(R.dimen.grid_2x)
    private val grid3x = context.resources.getDimensionPixelSize(R.dimen.grid_3x)

    override fun getCount(): Int = items.size

    /**
     * The key returned by instantiateItem is the page view itself, so a page matches only its own
     * view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // The adapter assumes it serves a ViewPager, because this cast throws for any other
        // container.
        val viewPager = container as ViewPager

        val view = getView(position, viewPager)

        viewPager.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    @SuppressLint("SetTextI18n")
    private fun getView(position: Int, pager: ViewPager): View {
        val item = items[position]
        val inflater = LayoutInflater.from(pager.context)
        // The view is inflated without attaching, because instantiateItem adds it to the pager
        // itself.
        val view = inflater.inflate(R.layout.pager_item_whats_new, pager, false)

        val container = view.findViewById<ConstraintLayout>(R.id.pager_container)
        val illustration = view.findViewById<OttoIllustration>(R.id.pager_illustration)
        val title = view.findViewById<TextView>(R.id.pager_title)
        val subTitle = view.findViewById<TextView>(R.id.pager_subtitle)
        val description = view.findViewById<TextView>(R.id.pager_description)
        val ctaBtn = view.findViewById<Button>(R.id.pager_button_cta)
        val closeBtn = view.findViewById<ImageView>(R.id.pager_button_close)
        val sheetBehaviorIndicator = view.findViewById<View>(R.id.pager_sheet_behavior_indicator)

        // The style depends only on the position. For example, position 5 with four styles wraps
        // to 1, which is LILAC.
        val pagerStyle = getPagerStyle(position)

        //Background
        container.background = setContentBackgroundDrawable(pagerStyle.cardColor)

        //Illustration
        illustration.setImageAndStyle(item.illustrationImage, pagerStyle.illustrationStyles)

        //Texts
        title.text = context.getString(item.titleTextResId)
        // On large screens the subtitle text is never set, since the subtitle is hidden below
        // anyway.
        if (!isLargeScreen) {
            subTitle.text = subTitleText
        } else {
            (container.layoutParams as LinearLayoutCompat.LayoutParams).let {
                it.setMargins(grid2x, 0, grid2x, grid2x)
                // Assigning the params again makes the new margins take effect on the next layout.
                container.layoutParams = it
            }
        }
        description.text = context.getString(item.descriptionTextResId)

        // These three views appear only outside large screens.
        val isVisible = !isLargeScreen
        subTitle.setVisibilityVisibleOrGone(isVisible)
        closeBtn.setVisibilityVisibleOrGone(isVisible)
        sheetBehaviorIndicator.setVisibilityVisibleOrGone(isVisible)

        //CTA button
        when (item.ctaType) {
            is OttoWhatsNewItemActionType.None -> {
                // The click listener set below is still attached, but a gone button cannot receive
                // taps.
                ctaBtn.setVisibilityVisibleOrGone(false)
            }
            is OttoWhatsNewItemActionType.OpenUrl -> {
                // The link style uses the smaller grid2x top margin and underlined text.
                ctaBtn.setVisibilityVisibleOrGone(true)
                setCTABtnStyle(
                    ctaBtn,
                    grid2x,
                    R.drawable.button_link_selector,
                    R.color.text_link_primary_selector,
                    item.ctaTextResId,
                    true
                )
            }
            is OttoWhatsNewItemActionType.OpenIntent -> {
                // The intent style uses the larger grid3x top margin, a secondary background and
                // no underline.
                ctaBtn.setVisibilityVisibleOrGone(true)
                setCTABtnStyle(
                    ctaBtn,
                    grid3x,
                    R.drawable.button_secondary_selector_v2,
                    R.color.text_secondary_selector_v2,
                    item.ctaTextResId,
                    false
                )
            }
        }

        //Button close listener
        closeBtn.setOnClickListener {
            // Callbacks receive the item captured for this page, not its position.
            pagerAdapterListener.onCloseBtnClicked(item)
        }

        //CTA button listener
        ctaBtn.setOnClickListener {
            pagerAdapterListener.onCTABtnClicked(item)
        }

        //Accessibility ( adding content description if needed )
        item.illustrationContentDescriptionResId?.let {
            illustration.contentDescription = context.getString(it)
        }

        // These are assigned unconditionally, so a null value leaves the view with no description.
        closeBtn.contentDescription = pagerCloseBtnContentDescription
        sheetBehaviorIndicator.contentDescription = pagerSheetBehaviorIndicatorContentDescription

        item.ctaContentDescriptionResId?.let {
            ctaBtn.contentDescription = context.getString(it)
        }


        return view
    }

    /**
     * Applies one of the two CTA looks. Only the top margin changes, and the other margins are
     * copied from the existing params. The text colour, text and underline are applied only when
     * the colour resolves, the id is given and the flag is true. The touch target is enlarged
     * last, after the styling.
     */
    private fun setCTABtnStyle(
        ctaBtn: Button,
        topMargin: Int,
        backgroundColorRes: Int,
        textColorRes: Int,
        textResId: Int? = null,
        isUnderline: Boolean,
    ) {
        (ctaBtn.layoutParams as ConstraintLayout.LayoutParams).also {
            it.setMargins(it.marginStart, topMargin, it.marginEnd, it.bottomMargin)
            ctaBtn.layoutParams = it
        }

        ctaBtn.setBackgroundResource(backgroundColorRes)
        ResourcesCompat.getColorStateList(context.resources, textColorRes, context.theme)?.let {
            ctaBtn.setTextColor(it)
        }

        textResId?.let {
            ctaBtn.text = context.getString(it)
        }

        if (isUnderline) {
            ctaBtn.setUnderline()
        }

        ctaBtn.setAccessibleTouchTarget()
    }

    private fun getPagerStyle(index: Int): OttoWhatsNewStyles {
        return OttoWhatsNewStyles.findByIndex(index)
    }

    /**
     * Stacks the style colour over a neutral base layer, and both layers share the large corner
     * radius. The base colour is the elevated variant on large screens.
     */
    private fun setContentBackgroundDrawable(backgroundColorRes: Int): Drawable {
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.corner_radius_large).toFloat()
        val colorCardBGBottomDrawable = getBackgroundDrawable(cornerRadius, R.color.backgroundDefault)

        val colorCardBGBottomDrawableLarge = getBackgroundDrawable(cornerRadius, R.color.backgroundDefaultElevated)
        val colorCardBGDrawable = getBackgroundDrawable(cornerRadius, backgroundColorRes)

        return if (isLargeScreen)
            LayerDrawable(arrayOf(colorCardBGBottomDrawableLarge, colorCardBGDrawable))
        else
            LayerDrawable(arrayOf(colorCardBGBottomDrawable, colorCardBGDrawable))
    }

    private fun getBackgroundDrawable(cornerRadius: Float, backgroundColorRes: Int) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // Each corner takes an x and a y radius, so all four corners get the same rounding.
        cornerRadii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        setColor(ResourcesCompat.getColor(context.resources, backgroundColorRes, context.theme))
    }

    /**
     * Both callbacks receive the item of the page whose button was tapped.
     */
    interface OttoWhatsNewPagerAdapterListener {
        fun onCloseBtnClicked(item: OttoWhatsNewItem)
        fun onCTABtnClicked(item: OttoWhatsNewItem)
    }
}
